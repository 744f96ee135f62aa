/*
 * Draws one team's weekly positions as a connected line with a dot at each week. SetData stores
 * the list and asks for a redraw. onDraw maps list index to column and position to row, using the
 * margins EvolutionBackground uses but taking team and week counts from integer resources. Nothing
 * is drawn until data is set.
 */
package com.renbevo.sclib.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renbevo.sclib.R;

import java.util.ArrayList;

public class EvolutionLine extends View {

    private Context context;
    private Paint lineEvolution;
    private Paint paintPoints;

    private ArrayList<Integer> positions;

    public EvolutionLine(Context context) {
        super(context);
        this.context = context;

        init();
    }

    public EvolutionLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        init();
    }

    public EvolutionLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        init();
    }

    /**
     * Keeps the caller's list itself, so later changes to it show on the next redraw; invalidate
     * schedules that redraw.
     */
    public void SetData(ArrayList<Integer> data) {
        positions = data;
        invalidate();
    }

    private void init() {

        // init runs inside the constructor, so only a tag from XML counts. A tag set later leaves
        // the colour as it is, and the one-argument constructor sees no tag.
        int colorLine;
        // Tag "1" selects colorPrimary. Any other tag, or none, selects evolution_line_2, so two
        // overlaid lines can be told apart.
        if ("1".equals(getTag())) colorLine = R.color.colorPrimary; else colorLine = R.color.evolution_line_2;

        lineEvolution = new Paint();
        lineEvolution.setColor(context.getResources().getColor(colorLine));
        lineEvolution.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen.evolution_line));
        lineEvolution.setStrokeJoin(Paint.Join.ROUND);
        lineEvolution.setStrokeCap(Paint.Cap.ROUND);
        lineEvolution.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.evolution_text));

        paintPoints = new Paint();
        paintPoints.setColor(context.getResources().getColor(R.color.evolution_point));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (positions != null) {

            Integer teams = context.getResources().getInteger(R.integer.evolution_teams);
            Integer weeks = context.getResources().getInteger(R.integer.evolution_weeks);

            Integer margintop = context.getResources().getDimensionPixelSize(R.dimen.margin_content_evolution);
            Integer margin = context.getResources().getDimensionPixelSize(R.dimen.evolution_margin);
            Integer marginright = context.getResources().getDimensionPixelSize(R.dimen.evolution_line_axis);

            float sizew = (float) (getWidth() - margin - marginright) / weeks;
            float sizeh = (float) (getHeight() - margin - margintop) / teams;

            Float prevX = null;
            Float prevY = null;
            Float x = null;
            Float y = null;
            Integer week = 0;

            for (Integer pos : positions) {
                // x centres the point in its column and y in the row of a 1-based position.
                // Example: margin 40, sizew 25, margintop 20 and sizeh 27 put week 0 at position 1
                // at (52.5, 33.5).
                x = margin + week * sizew + (sizew / 2);
                y = margintop + (pos-1) * sizeh + (sizeh / 2);

                // connect the previous point with the current one
                if (prevX != null && prevY != null) {
                    canvas.drawLine(prevX, prevY, x, y, lineEvolution); //A-B
                }

                // The first point only seeds prevX and prevY, so n positions yield n - 1 segments.
                prevX = x;
                prevY = y;
                week ++;
            }

            //draw points
            week = 0;
            Float pX = null;
            Float pY = null;
            // A second pass draws the dots over every segment: the evolution_point_1 circle in the
            // line colour, then the evolution_point_2 circle on top in the point colour.
            for (Integer pos : positions) {
                pX = margin + week * sizew + (sizew / 2);
                pY = margintop + (pos-1) * sizeh + (sizeh / 2);
                canvas.drawCircle(pX, pY, context.getResources().getDimensionPixelSize(R.dimen.evolution_point_1), lineEvolution);
                canvas.drawCircle(pX, pY, context.getResources().getDimensionPixelSize(R.dimen.evolution_point_2), paintPoints);
                week ++;
            }
        }
    }
}
