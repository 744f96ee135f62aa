/*
 * Shows Ranking entries as a list of cards in the fixed sc_ranking_row layout, each card a name
 * and a value. On each bind it sets the card's top and bottom margins from its place in the list,
 * then fills the two text views. The constructor keeps the caller's list itself, not a copy, and
 * addItem, addItems, setItems and clear change that list and notify the adapter.
 */
package com.renbevo.sclib.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevo.sclib.R;
import com.renbevo.sclib.object.Ranking;

import java.util.ArrayList;
import java.util.List;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.ViewHolder> {
    private ArrayList<Ranking> rankings;
    protected static final String TAG = "RankingAdapter";

    public RankingAdapter(ArrayList<Ranking> rankings) {
        this.rankings = rankings;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sc_ranking_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Ranking ranking = rankings.get(position);

        // Spacing here goes into the card's margins, not the padding of a root view.
        int cardTopBottomMargin = holder.cardView.getContext().getResources().getDimensionPixelSize(R.dimen.margin_content_cards_vertical);
        int betweenMargin = holder.cardView.getContext().getResources().getDimensionPixelSize(R.dimen.margin_content_rows);

        // The margin fields of the params the card already holds are changed in place; no
        // setLayoutParams call follows.
        ViewGroup.LayoutParams layoutParams = holder.cardView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {

            // The first row gets the outer top margin and the last row the outer bottom margin, with
            // the row margin on their other side. Middle rows get the row margin on both sides. A
            // single-row list takes only the first branch.
            if(position == 0){
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = cardTopBottomMargin;
                ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = betweenMargin;
            }else if(position == rankings.size()-1){
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = betweenMargin;
                ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = cardTopBottomMargin;
            }else{
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = betweenMargin;
                ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = betweenMargin;
            }

        } else {
            // With params that have no margins, the row keeps its current margins, an error is
            // logged, and the text still binds.
            Log.e(TAG, "Attempted to set the margins on a class that doesn't support margins: " + holder.cardView.getClass().getName());
        }



        holder.name.setText(ranking.getName());
        // toString() keeps the value as text whatever its type, so it is never read as a resource
        // id.
        holder.data.setText(ranking.getData().toString());
    }

    @Override
    public int getItemCount() {
        return rankings.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public TextView name, data;

        public ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.sc_card_view);
            name = itemView.findViewById(R.id.sc_name);
            data = itemView.findViewById(R.id.sc_data);
        }
    }

    public void addItem(Ranking item) {
        rankings.add(item);
        notifyItemInserted(rankings.size() - 1);
    }

    public void addItems(ArrayList<Ranking> items) {
        rankings.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Replaces all contents by copying items into the held list, so later changes to items do not
     * reach the adapter. Passing the held list itself would clear it first and leave it empty.
     */
    public void setItems(List<Ranking> items) {
        rankings.clear();
        rankings.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the caller's list as well, since it is the same instance.
        rankings.clear();
        notifyDataSetChanged();
    }
}
