/*
 * Draws the backdrop for a position chart: one horizontal band per team, coloured by zone, framed
 * by four axis lines and labelled with week and position numbers. type, teams and weeks come from
 * XML attributes in the two-argument constructor; the other constructors keep the field defaults.
 * init resolves colours and paints once. onDraw reads the margins on each pass and splits the
 * framed area into weeks columns and teams rows. type picks which rows are green, yellow or red
 * and which position labels appear; any other type leaves every row light.
 */
package com.renbevo.sclib.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renbevo.sclib.R;

public class EvolutionBackground extends View {

    private Context context;

    private Paint paintBackground;
    private Paint paintBackgroundBorder;
    private Integer colorC;
    private Integer colorCBorder;
    private Integer colorE;
    private Integer colorEBorder;
    private Integer colorD;
    private Integer colorDBorder;
    private Integer colorN;
    private Integer colorNBorder;

    public EvolutionBackground(Context context) {
        super(context);
        this.context = context;

        init();
    }

    public EvolutionBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // recycle in the finally block releases the TypedArray even if a read throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.EvolutionBackground,
                0, 0);

        try {
            // XML defaults are the fields' initial values: type 1, 20 teams, 38 weeks. Only this
            // constructor reads the attributes.
            type = a.getInteger(R.styleable.EvolutionBackground_evolution_type, type);
            teams = a.getInteger(R.styleable.EvolutionBackground_evolution_teams, teams);
            weeks = a.getInteger(R.styleable.EvolutionBackground_evolution_weeks, weeks);
        } finally {
            a.recycle();
        }

        init();
    }

    public EvolutionBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        init();
    }

    // The XML defaults, which the constructors that read no attributes keep.
    private Integer type = 1;
    /**
     * These initializers are declared after the constructors but run right after super(), so the
     * attribute reads see them as fallbacks.
     */
    private Integer teams = 20;
    private Integer weeks = 38;

    private Paint lineAxis;
    private Paint lineNumbers;

    /**
     * Resolves the zone fill and border colours once into fields; onDraw only swaps them into the
     * two reusable Paints.
     */
    private void init() {
        paintBackground = new Paint();
        paintBackground.setStrokeWidth(0);
        paintBackgroundBorder = new Paint();
        paintBackgroundBorder.setStrokeWidth(0);
        colorC = context.getResources().getColor(R.color.colorCardGreen);
        colorCBorder = context.getResources().getColor(R.color.colorBorderGreen);
        colorE = context.getResources().getColor(R.color.colorCardYellow);
        colorEBorder = context.getResources().getColor(R.color.colorBorderYellow);
        colorD = context.getResources().getColor(R.color.colorCardRed);
        colorDBorder = context.getResources().getColor(R.color.colorBorderRed);
        colorN = context.getResources().getColor(R.color.colorCardLight);
        colorNBorder = context.getResources().getColor(R.color.colorBorderLight);

        lineAxis =  new Paint();
        lineAxis.setColor(context.getResources().getColor(R.color.evolution_axis));
        lineAxis.setStrokeWidth( context.getResources().getDimensionPixelSize(R.dimen.evolution_line_axis));
        lineAxis.setTextSize( context.getResources().getDimensionPixelSize(R.dimen.evolution_text));

        lineNumbers =  new Paint();
        lineNumbers.setColor(context.getResources().getColor(R.color.colorPrimaryText));
        lineNumbers.setStrokeWidth( context.getResources().getDimensionPixelSize(R.dimen.evolution_line));
        lineNumbers.setStrokeJoin(Paint.Join.ROUND);
        lineNumbers.setStrokeCap(Paint.Cap.ROUND);
        lineNumbers.setTextSize( context.getResources().getDimensionPixelSize(R.dimen.evolution_text));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Re-read on every draw. margintop is the top inset, margin the left and bottom inset, and
        // the axis stroke width doubles as the right inset.
        Integer margintop = context.getResources().getDimensionPixelSize(R.dimen.margin_content_evolution);
        Integer margin = context.getResources().getDimensionPixelSize(R.dimen.evolution_margin);
        Integer marginright = context.getResources().getDimensionPixelSize(R.dimen.evolution_line_axis);
        Integer marginText = context.getResources().getDimensionPixelSize(R.dimen.evolution_text);
        Integer marginBg = context.getResources().getDimensionPixelSize(R.dimen.evolution_margin_bg);

        // Example: width 1000, margin 40, marginright 2 and 38 weeks give (1000 - 40 - 2) / 38,
        // about 25.2 px per column; height 600, margintop 20 and 20 teams give 27 px per row.
        float sizew = (float) (getWidth() - margin - marginright) / weeks;
        float sizeh = (float) (getHeight() - margin - margintop) / teams;

        // Branches are tried in order and the first match wins. Type 1: rows 0-3 green, 4-5
        // yellow, 17-19 red. Type 3: 0-3 green, 4 yellow, 17-19 red. Type 2: 0-1 green, 2-5
        // yellow, 18-21 red. Rows past teams are never drawn, so with 20 teams only rows 18 and 19
        // turn red for type 2.
        for ( int i = 0; i < teams ; i ++) {
            if (i >= 0 && i <= 3 && (type == 1 || type == 3)) {
                paintBackground.setColor(colorC);
                paintBackgroundBorder.setColor(colorCBorder);
            } else if (i == 4 && (type == 1 || type == 3)) {
                paintBackground.setColor(colorE);
                paintBackgroundBorder.setColor(colorEBorder);
            } else if (i == 5 && (type == 1)) {
                paintBackground.setColor(colorE);
                paintBackgroundBorder.setColor(colorEBorder);
            } else if (i >= 0 && i <= 1 && (type == 2)) {
                paintBackground.setColor(colorC);
                paintBackgroundBorder.setColor(colorCBorder);
            } else if (i >= 2 && i <= 5 && type == 2) {
                paintBackground.setColor(colorE);
                paintBackgroundBorder.setColor(colorEBorder);
            } else if (i >= 17 && i <= 19 && (type == 1 || type == 3)) {
                paintBackground.setColor(colorD);
                paintBackgroundBorder.setColor(colorDBorder);
            } else if (i >= 18 && i <= 21 && (type == 2)) {
                paintBackground.setColor(colorD);
                paintBackgroundBorder.setColor(colorDBorder);
            } else {
                paintBackground.setColor(colorN);
                paintBackgroundBorder.setColor(colorNBorder);
            }

            // Each row is a fill ending marginBg above its lower edge, then a border strip
            // marginBg high. With sizeh 27, margintop 20 and marginBg 2, row 2 fills 74-99 and its
            // border 99-101.
            canvas.drawRect(margin, margintop + i * sizeh, getWidth() - marginright, margintop + (i + 1) * sizeh - marginBg, paintBackground);
            canvas.drawRect(margin, margintop + (i + 1) * sizeh - marginBg, getWidth() - marginright, margintop + (i + 1) * sizeh, paintBackgroundBorder);
        }

        //draw axis
        canvas.drawLine(margin, margintop, getWidth() - marginright, margintop, lineAxis);
        // With the top line, these draw the left, bottom and right edges that close the frame
        // around the rows.
        canvas.drawLine(margin, margintop, margin, getHeight() - margin, lineAxis);
        canvas.drawLine(margin, getHeight() - margin, getWidth() - marginright, getHeight() - margin, lineAxis);
        canvas.drawLine(getWidth() - marginright, margintop, getWidth() - marginright, getHeight() - margin, lineAxis);

        //axis labels
        //x axis (weeks)
        Integer firstWeek = 0;
        // firstWeek is 0, so this label sits exactly at margin. The other week labels are shifted
        // left by marginText.
        canvas.drawText("1",  margin - marginText * firstWeek, getHeight()- margin + marginText, lineNumbers);
        // Only a weeks value of exactly 42 gets the labels 21 and 42; any other count is labelled
        // 19 and 38.
        if (weeks == 42) {
            // The label for week n sits at margin + n * sizew, shifted left by one text size, with
            // its baseline one text size below the bottom axis.
            canvas.drawText("21",  margin - marginText + 21f * sizew, getHeight()- margin + marginText, lineNumbers);
            canvas.drawText("42",  margin - marginText + 42f * sizew, getHeight()- margin + marginText, lineNumbers);
        } else {
            canvas.drawText("19",  margin - marginText + 19f * sizew, getHeight()- margin + marginText, lineNumbers);
            canvas.drawText("38",  margin - marginText + 38f * sizew, getHeight()- margin + marginText, lineNumbers);
        }

        //y axis (positions)
        canvas.drawText("1",  margin - marginText *1.4f, margintop + marginText, lineNumbers);
        // Position labels sit 1.4 text sizes left of the frame, with the baseline one text size
        // below the top of row n - 1, so label n lines up with its row. They mark zone edges: 4
        // ends the green band for types 1 and 3, and 6 ends the yellow band for types 1 and 2.
        if (type == 1 || type == 3) canvas.drawText("4",  margin - marginText * 1.4f, margintop + 3f * sizeh + marginText, lineNumbers);
        if (type == 1 || type == 2) canvas.drawText("6",  margin - marginText * 1.4f, margintop + 5f * sizeh + marginText, lineNumbers);
        canvas.drawText("10",  margin - marginText * 1.4f, margintop + 9f * sizeh + marginText, lineNumbers);
        if (type == 1 || type == 3) {
            canvas.drawText("18", margin - marginText * 1.4f, margintop + 17f * sizeh + marginText, lineNumbers);
            canvas.drawText("20", margin - marginText * 1.4f, margintop + 19f * sizeh + marginText, lineNumbers);
        }
        // For type 2, 19 and 22 mark the first and last rows of its red range, indexes 18 and 21.
        if (type == 2) {
            canvas.drawText("19", margin - marginText * 1.4f, margintop + 18f * sizeh + marginText, lineNumbers);
            canvas.drawText("22", margin - marginText * 1.4f, margintop + 21f * sizeh + marginText, lineNumbers);
        }
    }
}
