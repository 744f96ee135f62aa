/*
 * Shows one Twitter user's tweets as RecyclerView cards. A TweetList supplies both the tweets and
 * the user fields shared by every card, such as the names and the profile image, while the
 * Activity's application context serves resources, image loading and the starting of links. Each
 * bound card gets padding by its place in the list, its text, names, formatted date and image,
 * plus two click handlers: the image opens the user's profile and the card opens that tweet.
 * addItems swaps in a new TweetList and clear empties the current one, and each then redraws all
 * cards.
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
import com.renbevo.sclib.object.Tweet;
import com.renbevo.sclib.object.TweetList;

import java.text.ParseException;

public class TweetAdapter extends RecyclerView.Adapter<TweetAdapter.ViewHolder> {
    /**
     * Replaced as a whole by addItems; getItemCount and onBindViewHolder read its tweet list on
     * each call, so it must not be null.
     */
    private TweetList tweets;
    private int itemLayout;
    private Activity activity;

    public TweetAdapter(TweetList tweets, int itemLayout, Activity activity){
        this.tweets = tweets;
        this.itemLayout = itemLayout;
        this.activity = activity;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder{
        public FrameLayout rootView;
        public CardView cardView;
        public TextView userName;
        public TextView userScreenName;
        public TextView text;
        public TextView date;
        public ImageView userImage;

        public ViewHolder(View view){
            super(view);
            rootView = view.findViewById(R.id.sc_root_view);
            cardView = view.findViewById(R.id.sc_card_view);
            userName = view.findViewById(R.id.sc_user_name);
            userScreenName = view.findViewById(R.id.sc_user_screen_name);
            text = view.findViewById(R.id.sc_text);
            date = view.findViewById(R.id.sc_date);
            userImage = view.findViewById(R.id.sc_user_image);
        }
    }

    @Override
    public TweetAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(itemLayout, parent, false);
        return new TweetAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TweetAdapter.ViewHolder holder, int position) {
        final Tweet tweet = tweets.getTweets().get(position);

        // The first card gets the outer gap on top and the last card the outer gap at the bottom,
        // with the row gap between cards; a single tweet takes the first branch. Left and right
        // padding are kept from the layout.
        if (position == 0){
            holder.rootView.setPadding(holder.rootView.getPaddingLeft(),
                    this.activity.getApplicationContext().getResources()
                            .getDimensionPixelSize(R.dimen.margin_content_cards_vertical),
                    holder.rootView.getPaddingRight(),
                    this.activity.getApplicationContext().getResources()
                            .getDimensionPixelSize(R.dimen.margin_content_rows));
        } else if (position == this.tweets.getTweets().size() - 1){
            holder.rootView.setPadding(holder.rootView.getPaddingLeft(),
                    this.activity.getApplicationContext().getResources()
                            .getDimensionPixelSize(R.dimen.margin_content_rows),
                    holder.rootView.getPaddingRight(),
                    this.activity.getApplicationContext().getResources()
                            .getDimensionPixelSize(R.dimen.margin_content_cards_vertical));
        } else {
            holder.rootView.setPadding(holder.rootView.getPaddingLeft(),
                    this.activity.getApplicationContext().getResources()
                            .getDimensionPixelSize(R.dimen.margin_content_rows),
                    holder.rootView.getPaddingRight(),
                    this.activity.getApplicationContext().getResources()
                            .getDimensionPixelSize(R.dimen.margin_content_rows));
        }

        holder.text.setText(tweet.getText());
        holder.userScreenName.setText(tweets.getUserScreenName());
        // The user name is shown with a leading @; the same name, without it, forms the profile
        // and tweet link paths.
        holder.userName.setText("@" + tweets.getUserName());
        // If the date cannot be parsed, the error is logged and the date is left blank.
        try {
            holder.date.setText(tweet.getFormattedDate());
        } catch (ParseException e) {
            e.printStackTrace();
            holder.date.setText("");
        }

        // No image request is made when the list has no profile image URL.
        if (tweets.getUserImage() != null){
            Ion.with(this.activity.getApplicationContext()).load(tweets.getUserImage())
                    .withBitmap().placeholder(R.drawable.bg_pic_1_1).error(R.drawable.bg_pic_1_1)
                    .intoImageView(holder.userImage);
        }

        // Listeners are set on every bind so each one captures the tweet for this position, not
        // one from an earlier use of the holder.
        holder.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The link is built from the user name alone. FLAG_ACTIVITY_NEW_TASK is needed
                    // because the activity is started from the application context rather than
                    // from an Activity; any failure, such as no app to open the link, is only
                    // logged.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/" + tweets.getUserName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.getApplicationContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The tweet link adds /status/ and the tweet's id to the profile path.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/" + tweets.getUserName() + "/status/" + tweet.getId()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.getApplicationContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tweets.getTweets().size();
    }

    /**
     * Replaces the held list instead of appending to it.
     */
    public void addItems(TweetList tweetList) {
        this.tweets = tweetList;
        this.notifyDataSetChanged();
    }

    /**
     * Empties the tweets inside the current TweetList, which is the caller's object, and redraws.
     */
    public void clear() {
        this.tweets.getTweets().clear();
        this.notifyDataSetChanged();
    }
}
