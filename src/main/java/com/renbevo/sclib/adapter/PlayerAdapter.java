/*
 * Shows a list of Player objects as cards in a RecyclerView: each card has a name, number and
 * picture, plus a block of extra details when the player is marked expanded. onBindViewHolder
 * reads the player at the bound position and sets the row padding from its place in the list. It
 * then fills the views that ViewHolder looked up once, and hides any stat row whose value is -1. A
 * click on the card reports a tag to the flip listener, toggles the player through flip() and asks
 * RecyclerView to rebind that row, so the expanded state lives in the Player objects rather than
 * in the views. The constructor keeps the caller's list itself, not a copy, and addItem, addItems
 * and clear change that list and notify the adapter.
 */
package com.renbevo.sclib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.koushikdutta.ion.Ion;
import com.renbevo.sclib.R;
import com.renbevo.sclib.object.Player;

import java.util.ArrayList;
import java.util.Locale;

public class PlayerAdapter extends RecyclerView.Adapter<PlayerAdapter.ViewHolder> {

    /**
     * Language code of the device locale, read once when the adapter is built, so a locale change
     * while the adapter exists is not seen.
     */
    private final String lang = Locale.getDefault().getLanguage();
    /**
     * Backing list, the same instance the caller passed in. Changes made to it from outside must
     * be followed by a notify call.
     */
    private ArrayList<Player> players;
    /**
     * Layout resource inflated for every row; it must contain every id that ViewHolder looks up.
     */
    private int itemLayout;
    /**
     * Called on each card click before the player is flipped; onClick calls it without a null
     * check.
     */
    private onFlipListener mFlipListener;


    public PlayerAdapter(ArrayList<Player> players, int itemLayout, onFlipListener mFlipListener) {
        this.players = players;
        this.itemLayout = itemLayout;
        this.mFlipListener = mFlipListener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params are built for it.
        View v = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Player player = players.get(position);

        // top and bottom margins
        int cardTopBottomMargin = holder.rootView.getResources().getDimensionPixelSize(R.dimen.margin_content_cards_vertical);
        int betweenMargin = holder.rootView.getResources().getDimensionPixelSize(R.dimen.margin_content_rows);
        // The first row gets the outer margin above and the row margin below, the last row the
        // reverse, and middle rows the row margin on both sides; only the top and bottom padding
        // change, left and right are kept. With a single player, position 0 takes the first
        // branch, so its bottom gets only the row margin.
        if(position == 0){
            holder.rootView.setPadding(holder.rootView.getPaddingLeft(), cardTopBottomMargin,holder.rootView.getPaddingRight(), betweenMargin);
        }else if(position == players.size()-1){
            holder.rootView.setPadding(holder.rootView.getPaddingLeft(), betweenMargin,holder.rootView.getPaddingRight(), cardTopBottomMargin);
        }else{
            holder.rootView.setPadding(holder.rootView.getPaddingLeft(), betweenMargin,holder.rootView.getPaddingRight(), betweenMargin);
        }

        holder.name.setText(player.getName());
        holder.number.setText(player.getNumber().toString());

        // Ion shows bg_pic_1_1 while the image loads and if the load fails. Without an image the
        // picture a recycled card showed is cleared.
        if (player.getImage() != null) {
            Ion.with(holder.image.getContext())
                    .load(player.getImage())
                    .withBitmap()
                    .placeholder(R.drawable.bg_pic_1_1)
                    .error(R.drawable.bg_pic_1_1)
                    .intoImageView(holder.image);
        } else {
            holder.image.setImageDrawable(null);
        }

        // if extended display extra info
        if(player.getExpanded()){
            // Visibility is set on every bind in both directions because a recycled holder keeps
            // whatever visibility the previous row left.
            holder.extraContent.setVisibility(View.VISIBLE);
            holder.fullName.setText(player.getFullName());

            // A Spanish locale shows the plain country and position getters; every other language
            // shows the _en ones.
            if(lang.equals("es")){
                holder.country.setText(player.getCountry());
                holder.playerPosition.setText(player.getPosition());
            }else{
                holder.country.setText(player.getCountry_en());
                holder.playerPosition.setText(player.getPosition_en());
            }
            holder.birthday.setText(player.getBirthday());
            // Units are appended as fixed text, so a height of 180 shows as "180cm"; they are not
            // translated.
            holder.height.setText(player.getHeight()+"cm");
            holder.weight.setText(player.getWeight()+"kg");
            // If these getters return Integer, passing one straight to setText would pick
            // setText(int) and read it as a resource id; toString() keeps it as text.
            holder.minutes.setText(player.getMinutes().toString());
            holder.played.setText(player.getPlayed().toString());
            // Paired stats share one view as "a/b": 10 starts and 3 substitute appearances show
            // "10/3". The same order holds below, with fouls suffered before committed and yellow
            // before red cards.
            holder.startedSubs.setText(player.getStarted()+"/"+player.getSubstitutes());
            holder.fouls.setText(player.getFoulsSuffered()+"/"+player.getFoulsCommitted());
            holder.cards.setText(player.getYellowCards()+"/"+player.getRedCards());
            holder.assists.setText(player.getAssists().toString());
            holder.clearances.setText(player.getClearances().toString());
            holder.shots.setText(player.getShots().toString());

            // goals
            if(player.getGoalsScored() == -1){
                // A value of -1 marks a stat not kept for this player, and its whole row is
                // hidden. Each branch sets visibility both ways, since a recycled holder may have
                // had the row hidden.
                holder.rowGoals.setVisibility(View.GONE);
            }else{
                holder.goals.setText(player.getGoalsScored().toString());
                holder.rowGoals.setVisibility(View.VISIBLE);
            }
            // goals conceded
            if(player.getGoalsConceded() == -1){
                holder.rowGoalsConceded.setVisibility(View.GONE);
            }else{
                holder.goalsConceded.setText(player.getGoalsConceded().toString());
                holder.rowGoalsConceded.setVisibility(View.VISIBLE);
            }
            // saves
            if(player.getSaves() == -1){
                holder.rowSaves.setVisibility(View.GONE);
            }else{
                holder.saves.setText(player.getSaves().toString());
                holder.rowSaves.setVisibility(View.VISIBLE);
            }
            // clearances
            if(player.getClearances() == -1){
                holder.rowClearances.setVisibility(View.GONE);
            }else{
                holder.clearances.setText(player.getClearances().toString());
                holder.rowClearances.setVisibility(View.VISIBLE);
            }
            // passes
            if(player.getPasses() == -1){
                holder.rowPasses.setVisibility(View.GONE);
            }else{
                holder.passes.setText(player.getPasses().toString());
                holder.rowPasses.setVisibility(View.VISIBLE);
            }
            // offsides
            if(player.getOffsides() == -1){
                holder.rowOffsides.setVisibility(View.GONE);
            }else{
                holder.offsides.setText(player.getOffsides().toString());
                holder.rowOffsides.setVisibility(View.VISIBLE);
            }
            // interceptions
            if(player.getInterceptions() == -1){
                holder.rowInterceptions.setVisibility(View.GONE);
            }else{
                // Interceptions come first, then lost; 4 and 2 show "4/2".
                holder.interceptions.setText(player.getInterceptions()+"/"+player.getLost());
                holder.rowInterceptions.setVisibility(View.VISIBLE);
            }
            //dribbles
            if(player.getTacklesAttempted() == -1){
                holder.rowDribbles.setVisibility(View.GONE);
            }else{
                // Attempted tackles come first, then successful ones; 8 and 5 show "8/5".
                holder.dribbles.setText(player.getTacklesAttempted()+"/"+player.getTacklesSuccessful());
                holder.rowDribbles.setVisibility(View.VISIBLE);
            }
            // penalties
            if(player.getPenaltiesSuffered() == -1){
                holder.rowPenaltys.setVisibility(View.GONE);
            }else{
                // Joins the penalty counts that are not -1 with "/" in the order suffered, shot,
                // scored, and drops a -1 count together with its separator. This branch runs only
                // when suffered is not -1, so the text starts with it: suffered 2, shot -1 and
                // scored 1 give "2/1".
                String penalties = "";
                if(player.getPenaltiesSuffered() != -1){
                    penalties = penalties+player.getPenaltiesSuffered();
                }
                if(player.getPenaltiesShot() != -1){
                    if(!penalties.isEmpty()){
                        penalties = penalties + "/";
                    }
                    penalties = penalties+player.getPenaltiesShot();
                }
                if(player.getPenaltiesScored() != -1){
                    if(!penalties.isEmpty()){
                        penalties = penalties + "/";
                    }
                    penalties = penalties+player.getPenaltiesScored();
                }

                holder.penalties.setText(penalties);
                holder.rowPenaltys.setVisibility(View.VISIBLE);
            }
        }else{
            // A collapsed card only hides the block; its text views keep the last bound values
            // unseen.
            holder.extraContent.setVisibility(View.GONE);
        }

        // put a player info as tag
        holder.rootView.setTag(player.toString());


        // assign listeners
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            // The listener gets the tag of the card's parent, which is player.toString() from the
            // last bind when that parent is rootView. It runs before flip(), so it sees the state
            // from before the toggle. notifyItemChanged then rebinds the row, and that rebind
            // shows or hides the extra block.
            @Override
            public void onClick(View view) {

                // perform flip
                mFlipListener.onFlip(((View) view.getParent()).getTag());
                player.flip();
                notifyItemChanged(position);

            }
        });

    }

    /**
     * Listener notified when a card is flipped.
     */
    public interface onFlipListener
    {
        
        /**
         * Flip event.
         */
        void onFlip(Object item);
    }

    @Override
    public int getItemCount() {
        // Size of the backing list, which the caller may also change through its own reference.
        return players.size();
    }

    /**
     * Looks up every view of the row once, when the holder is created, so binds do not search the
     * view tree. findViewById returns null for an id missing from itemLayout, and the bind would
     * then throw on first use of that field.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        /**
         * Outer frame that receives the position-based padding and the player tag.
         */
        public FrameLayout rootView;
        public CardView cardView;

        public TextView name;
        public TextView number;
        public ImageView image;

        public LinearLayout extraContent;
        public TextView fullName;
        public TextView country;
        public TextView playerPosition;
        public TextView birthday;
        public TextView height;
        public TextView weight;

        /**
         * Stat rows hidden as a whole when their value is -1, each paired with the TextView of the
         * same name below.
         */
        public RelativeLayout rowGoals;
        public RelativeLayout rowGoalsConceded;
        public RelativeLayout rowSaves;
        public RelativeLayout rowClearances;
        public RelativeLayout rowPasses;
        public RelativeLayout rowOffsides;
        public RelativeLayout rowInterceptions;
        public RelativeLayout rowDribbles;
        public RelativeLayout rowPenaltys;

        public TextView minutes;
        public TextView played;
        public TextView startedSubs;
        public TextView goals;
        public TextView goalsConceded;
        public TextView saves;
        public TextView penalties;
        public TextView fouls;
        public TextView cards;
        public TextView assists;
        public TextView passes;
        public TextView clearances;
        public TextView interceptions;
        public TextView shots;
        public TextView dribbles;
        public TextView offsides;


        public ViewHolder(View itemView) {
            super(itemView);
                rootView = itemView.findViewById(R.id.fm__root_view);
                cardView = itemView.findViewById(R.id.fm__card_view);
                name = itemView.findViewById(R.id.sc_name);
                number = itemView.findViewById(R.id.sc_number);
                image = itemView.findViewById(R.id.sc_image);
                extraContent = itemView.findViewById(R.id.sc_extraLinearLayout);
                fullName = itemView.findViewById(R.id.sc_full_name);
                country = itemView.findViewById(R.id.sc_country);
                playerPosition = itemView.findViewById(R.id.sc_position);
                birthday = itemView.findViewById(R.id.sc_birthday);
                height = itemView.findViewById(R.id.sc_height);
                weight = itemView.findViewById(R.id.sc_weight);
                rowGoals = itemView.findViewById(R.id.sc_row_goals);
                rowGoalsConceded = itemView.findViewById(R.id.sc_row_goals_conceded);
                rowSaves = itemView.findViewById(R.id.sc_row_saves);
                rowClearances = itemView.findViewById(R.id.sc_row_clearances);
                rowPasses = itemView.findViewById(R.id.sc_row_passes);
                rowOffsides = itemView.findViewById(R.id.sc_row_offsides);
                rowInterceptions = itemView.findViewById(R.id.sc_row_interceptions);
                rowDribbles = itemView.findViewById(R.id.sc_row_dribbles);
                rowPenaltys = itemView.findViewById(R.id.sc_row_penaltys);
                minutes = itemView.findViewById(R.id.sc_minutes);
                played = itemView.findViewById(R.id.sc_played);
                startedSubs = itemView.findViewById(R.id.sc_started_subs);
                goals = itemView.findViewById(R.id.sc_goals);
                goalsConceded = itemView.findViewById(R.id.sc_goals_conceded);
                saves = itemView.findViewById(R.id.sc_saves);
                penalties = itemView.findViewById(R.id.sc_penalties);
                fouls = itemView.findViewById(R.id.sc_fouls);
                cards = itemView.findViewById(R.id.sc_cards);
                assists = itemView.findViewById(R.id.sc_assists);
                passes = itemView.findViewById(R.id.sc_passes);
                clearances = itemView.findViewById(R.id.sc_clearances);
                interceptions = itemView.findViewById(R.id.sc_interceptions);
                shots = itemView.findViewById(R.id.sc_shots);
                dribbles = itemView.findViewById(R.id.sc_dribbles);
                offsides = itemView.findViewById(R.id.sc_offsides);

        }
    }

    /**
     * Appends one player and reports only that insertion, so RecyclerView animates the new last
     * row without rebinding the others.
     */
    public void addItem(Player item) {
        players.add(item);
        notifyItemInserted(players.size() - 1);
    }

    /**
     * Appends a batch and refreshes every row, which also re-applies the first and last row
     * padding.
     */
    public void addItems(ArrayList<Player> items) {
        players.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Empties the list the caller handed in, so the caller's reference sees it empty too.
     */
    public void clear() {
        players.clear();
        notifyDataSetChanged();
    }
}
