/*
 * Shows league table rows in a RecyclerView, using a row layout chosen by the caller. Row 0 has
 * its played, won, drawn, lost, scored and against values passed through Table.formatHeader with
 * the device language, and its logo and five form markers are hidden. Other rows show the raw
 * values and, unless isSimple is set, the team logo and five coloured markers set through
 * setEvolutionColor and setBackgroundColor. Every row also gets card margins by its place in the
 * list and a background colour chosen by its type code.
 */
package com.renbevo.sclib.adapter;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.koushikdutta.ion.Ion;
import com.renbevo.sclib.R;
import com.renbevo.sclib.object.Table;

import java.util.ArrayList;
import java.util.Locale;

public class TableAdapter extends RecyclerView.Adapter<TableAdapter.ViewHolder> {
    private static String TAG = TableAdapter.class.getSimpleName();
    private ArrayList<Table> tables;
    /**
     * Layout resource inflated for every row; it must contain every view ID that ViewHolder looks
     * up, since each found view is used without a null check.
     */
    private int itemLayout;
    /**
     * When true, data rows hide the logo and the five form markers; it is unboxed in
     * onBindViewHolder, so it must not be null.
     */
    private Boolean isSimple;
    /**
     * Language code read once when the adapter is created and passed to Table.formatHeader for row
     * 0.
     */
    private final String lang = Locale.getDefault().getLanguage();

    public TableAdapter(ArrayList<Table> tables, int itemLayout, Boolean isSimple){
        this.tables = tables;
        this.itemLayout = itemLayout;
        this.isSimple = isSimple;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private ConstraintLayout constraintLayout;
        private CardView cardView;
        private TextView position;
        private TextView name;
        private ImageView logo;
        private TextView points;
        private TextView played;
        private TextView won;
        private TextView drawn;
        private TextView lost;
        private TextView scored;
        private TextView against;
        private ImageView evolutionImage1;
        private ImageView evolutionImage2;
        private ImageView evolutionImage3;
        private ImageView evolutionImage4;
        private ImageView evolutionImage5;

        public ViewHolder(View view){
            super(view);
            constraintLayout = view.findViewById(R.id.sc_constraint_layout);
            cardView = view.findViewById(R.id.sc_card_view);
            evolutionImage1 = view.findViewById(R.id.sc_evolution_image_1);
            evolutionImage2 = view.findViewById(R.id.sc_evolution_image_2);
            evolutionImage3 = view.findViewById(R.id.sc_evolution_image_3);
            evolutionImage4 = view.findViewById(R.id.sc_evolution_image_4);
            evolutionImage5 = view.findViewById(R.id.sc_evolution_image_5);
            position = view.findViewById(R.id.sc_position);
            name = view.findViewById(R.id.sc_name);
            logo = view.findViewById(R.id.sc_logo);
            points = view.findViewById(R.id.sc_points);
            played = view.findViewById(R.id.sc_played);
            won = view.findViewById(R.id.sc_won);
            drawn = view.findViewById(R.id.sc_drawn);
            lost = view.findViewById(R.id.sc_lost);
            scored = view.findViewById(R.id.sc_scored);
            against = view.findViewById(R.id.sc_against);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(itemLayout, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Table table = tables.get(position);
        Resources res = holder.cardView.getContext().getResources();

        // The first row gets the outer top margin and the last row the outer bottom margin, with
        // the smaller row gap between cards; a list of one row takes the first-row branch, so its
        // bottom margin is the row gap.
        int top = res.getDimensionPixelSize(R.dimen.margin_content_cards_vertical);
        int inside = res.getDimensionPixelSize(R.dimen.margin_content_rows);
        int bottom = res.getDimensionPixelSize(R.dimen.margin_content_cards_vertical);

        // The card's layout params are changed in place and cast without a check, so the card's
        // parent must use margin layout params.
        ViewGroup.MarginLayoutParams cardViewParams = (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();
        if (position == 0) {
            cardViewParams.setMargins(cardViewParams.leftMargin, top, cardViewParams.rightMargin, inside);
        } else if (position == this.tables.size() - 1){
            cardViewParams.setMargins(cardViewParams.leftMargin, inside, cardViewParams.rightMargin, bottom);
        } else {
            cardViewParams.setMargins(cardViewParams.leftMargin, inside, cardViewParams.rightMargin, inside);
        }

        holder.position.setText(table.getFormattedPosition());
        holder.name.setText(table.getName());
        holder.points.setText(table.getPoints());
        if (position == 0){
            holder.played.setText(Table.formatHeader(table.getPlayed(), lang));
            holder.won.setText(Table.formatHeader(table.getWon(), lang));
            holder.drawn.setText(Table.formatHeader(table.getDrawn(), lang));
            holder.lost.setText(Table.formatHeader(table.getLost(), lang));
            holder.scored.setText(Table.formatHeader(table.getScored(), lang));
            holder.against.setText(Table.formatHeader(table.getAgainst(), lang));
            // Visibility is set on every bind, in both branches, because recycled holders keep
            // whatever visibility an earlier row gave them.
            holder.logo.setVisibility(View.GONE);
            holder.evolutionImage1.setVisibility(View.GONE);
            holder.evolutionImage2.setVisibility(View.GONE);
            holder.evolutionImage3.setVisibility(View.GONE);
            holder.evolutionImage4.setVisibility(View.GONE);
            holder.evolutionImage5.setVisibility(View.GONE);

        } else {
            holder.played.setText(table.getPlayed());
            holder.won.setText(table.getWon());
            holder.drawn.setText(table.getDrawn());
            holder.lost.setText(table.getLost());
            holder.scored.setText(table.getScored());
            holder.against.setText(table.getAgainst());
            if (isSimple){
                holder.logo.setVisibility(View.GONE);
                holder.evolutionImage1.setVisibility(View.GONE);
                holder.evolutionImage2.setVisibility(View.GONE);
                holder.evolutionImage3.setVisibility(View.GONE);
                holder.evolutionImage4.setVisibility(View.GONE);
                holder.evolutionImage5.setVisibility(View.GONE);
            } else {
                // The logo is made visible again here because this holder may earlier have bound
                // row 0, which hides it.
                holder.logo.setVisibility(View.VISIBLE);
                Ion.with(holder.logo.getContext())
                        .load(table.getLogo()).withBitmap()
                        .placeholder(R.drawable.bg_pic_1_1).error(R.drawable.bg_pic_1_1)
                        .intoImageView(holder.logo);
                // The five history values map to markers 1 to 5 in order; setEvolutionColor also
                // makes each marker visible again.
                setEvolutionColor(holder.evolutionImage1, table.getHistory_1());
                setEvolutionColor(holder.evolutionImage2, table.getHistory_2());
                setEvolutionColor(holder.evolutionImage3, table.getHistory_3());
                setEvolutionColor(holder.evolutionImage4, table.getHistory_4());
                setEvolutionColor(holder.evolutionImage5, table.getHistory_5());
            }

        }

        // The type code picks the row background: h light, c green, e yellow, d red, and any other
        // code also gets light. The colour is set on every bind so recycled rows do not keep an
        // old background.
        if (table.getType().equals("h")) {
            holder.constraintLayout.setBackgroundColor(res.getColor(R.color.colorCardLight));
        } else if (table.getType().equals("c")){
            holder.constraintLayout.setBackgroundColor(res.getColor(R.color.colorCardGreen));
        } else if (table.getType().equals("e")){
            holder.constraintLayout.setBackgroundColor(res.getColor(R.color.colorCardYellow));
        } else if (table.getType().equals("d")){
            holder.constraintLayout.setBackgroundColor(res.getColor(R.color.colorCardRed));
        } else {
            holder.constraintLayout.setBackgroundColor(res.getColor(R.color.colorCardLight));
        }
    }

    @Override
    public int getItemCount() {
        return tables.size();
    }

    /**
     * Appends one row and notifies only that insertion, so only the new row is bound.
     */
    public void addItem(Table table) {
        this.tables.add(table);
        notifyItemInserted(this.tables.size() - 1);
    }

    /**
     * Appends and redraws every row, which also refreshes the margins of the row that stops being
     * last.
     */
    public void addItems(ArrayList<Table> tables){
        this.tables.addAll(tables);
        this.notifyDataSetChanged();
    }

    /**
     * Empties the shared list in place and redraws.
     */
    public void clear(){
        this.tables.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Maps a match result code to a marker colour: 0 win, 1 draw, 2 loss, and anything else, such
     * as -1 or 3, the none colour. For example, a history value of 2 tints the marker with
     * table_lost.
     */
    private void setEvolutionColor(ImageView image, int result) {
        image.setVisibility(View.VISIBLE);
        if (result == 0){
            setBackgroundColor(image, R.color.table_win);
        } else if (result == 1) {
            setBackgroundColor(image, R.color.table_drawn);
        } else if (result == 2) {
            setBackgroundColor(image, R.color.table_lost);
        } else {
            setBackgroundColor(image, R.color.table_none);
        }
    }

    /**
     * Recolours the view's own copy of its background drawable. Drawables of other types, or a
     * missing background, are left unchanged.
     */
    private void setBackgroundColor(ImageView view, @ColorRes int color){
        // mutate stops this view's background from sharing state with other views built from the
        // same drawable, so recolouring one marker leaves the other markers alone.
        Drawable unwrappedDrawable = view.getBackground() == null ? null : view.getBackground().mutate();
        // Each drawable class takes a colour differently: a ShapeDrawable through its Paint, the
        // other two through setColor.
        if (unwrappedDrawable instanceof ShapeDrawable) {
            ((ShapeDrawable) unwrappedDrawable).getPaint()
                    .setColor(ContextCompat.getColor(view.getContext(), color));
        } else if (unwrappedDrawable instanceof GradientDrawable) {
            ((GradientDrawable) unwrappedDrawable).setColor(ContextCompat
                            .getColor(view.getContext(), color));
        } else if (unwrappedDrawable instanceof ColorDrawable) {
            ((ColorDrawable) unwrappedDrawable).setColor(ContextCompat
                            .getColor(view.getContext(), color));
        }
    }

    /**
     * Applies margins only when the view's layout params support them, then requests a new layout
     * so the change takes effect; other views are left as they are.
     */
    private static void setMargins (View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

}
