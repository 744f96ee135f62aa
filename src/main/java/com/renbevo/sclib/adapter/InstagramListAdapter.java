/*
 * Binds a list of user entries to cards in a RecyclerView, showing user and name text and a
 * picture loaded with Ion. Each bind sets the card's vertical padding according to its position in
 * the list. Tapping a card starts a view intent for a web address built from the user name. The
 * list is kept as passed and is changed by addItems and clear.
 */
package com.renbevo.sclib.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.koushikdutta.ion.Ion;
import com.renbevo.sclib.R;
import com.renbevo.sclib.object.InstagramListV2;

import java.util.ArrayList;

/**
 * Adapter to show {@link com.renbevo.sclib.object.InstagramListV2} on cards
 */
public class InstagramListAdapter extends RecyclerView.Adapter<InstagramListAdapter.ViewHolder> {
    private ArrayList<InstagramListV2> instagrams;
    private int itemLayout;
    /**
     * Only its application context is used, to start the view intent.
     */
    private Activity activity;

    public InstagramListAdapter(ArrayList<InstagramListV2> instagrams, int itemLayout, Activity activity) {
        this.instagrams = instagrams;
        this.itemLayout = itemLayout;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final InstagramListV2 instagram = instagrams.get(position);
        // cardTopBottomMargin holds the card vertical margin and pads the outer edges: the top of
        // the first item and the bottom of the last. betweenMargin goes between items.
        int cardTopBottomMargin = holder.rootView.getResources().getDimensionPixelSize(R.dimen.margin_content_cards_vertical);
        int betweenMargin = holder.rootView.getResources().getDimensionPixelSize(R.dimen.margin_content_rows);
        // A single-item list takes this branch only, so its bottom gets betweenMargin, not
        // cardTopBottomMargin.
        if (position == 0) {
            // Left and right padding keep their current values, and every branch rewrites top and
            // bottom, so a recycled view carries no stale vertical padding. For example, with
            // three items, item 0 gets cardTopBottomMargin above and betweenMargin below, item 1
            // gets betweenMargin on both sides, and item 2 gets betweenMargin above and
            // cardTopBottomMargin below.
            holder.rootView.setPadding(holder.rootView.getPaddingLeft(), cardTopBottomMargin, holder.rootView.getPaddingRight(), betweenMargin);
        } else if (position == instagrams.size() - 1) {
            holder.rootView.setPadding(holder.rootView.getPaddingLeft(), betweenMargin, holder.rootView.getPaddingRight(), cardTopBottomMargin);
        } else {
            holder.rootView.setPadding(holder.rootView.getPaddingLeft(), betweenMargin, holder.rootView.getPaddingRight(), betweenMargin);
        }

        holder.user.setText(instagram.getUser());
        holder.name.setText(instagram.getName());
        // A null image skips the load and clears the picture a recycled card showed.
        if (instagram.getImage() != null) {
            Ion.with(holder.image.getContext())
                    .load(instagram.getImage())
                    .withBitmap()
                    .placeholder(R.drawable.bg_pic_1_1)
                    .error(R.drawable.bg_pic_1_1)
                    .intoImageView(holder.image);
        } else {
            holder.image.setImageDrawable(null);
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The address is built from the user name alone; getName plays no part in it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/" + instagram.getUser() + "/"));
                    // Started from the application context, so a new task is required
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.getApplicationContext().startActivity(intent);
                } catch (Exception e) {
                    // Any failure, such as no app being able to handle the view action, is only
                    // printed, and the tap does nothing further.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return instagrams.size();
    }

    public void addItems(ArrayList<InstagramListV2> items) {
        instagrams.addAll(items);
        // Notifies the whole data set rather than the inserted range.
        notifyDataSetChanged();
    }

    public void clear() {
        instagrams.clear();
        notifyDataSetChanged();
    }

    /**
     * Looks up the root frame, card, texts and image once per inflated view; rootView is the frame
     * whose padding onBindViewHolder sets.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout rootView;
        public CardView cardView;
        public TextView user;
        public TextView name;
        public ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView.findViewById(R.id.fm__root_view);
            this.cardView = itemView.findViewById(R.id.fm__card_view);
            this.user = itemView.findViewById(R.id.sc_user);
            this.name = itemView.findViewById(R.id.sc_name);
            this.image = itemView.findViewById(R.id.sc_image);
        }
    }
}
