/*
 * Feeds a RecyclerView with cards for a list of Video items. onCreateViewHolder inflates the row
 * layout given to the constructor, ViewHolder caches its child views, and onBindViewHolder fills
 * the text and images, sets padding by position and wires the card click that opens the video. The
 * adapter keeps the list it was given rather than a copy, so addItem, addItems and clear change
 * the caller's list too and then notify the RecyclerView. While binding, one set position near the
 * end of the list calls the onLoadMoreListener, so the owner can fetch more videos and append them
 * with addItems.
 */
package com.renbevo.sclib.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeIntents;
import com.koushikdutta.ion.Ion;
import com.renbevo.sclib.R;
import com.renbevo.sclib.object.Video;
import com.renbevo.sclib.util.RatioImageView;

import java.util.ArrayList;
import java.util.Locale;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    /**
     * The same list object the caller passed in; getItemCount and every bind read it directly.
     */
    private ArrayList<Video> videos;
    private int itemLayout;
    private Activity activity;
    /**
     * Read once when the adapter is built, so a locale change afterwards does not change which
     * date field is shown until a new adapter is made.
     */
    private final String lang = Locale.getDefault().getLanguage();
    /**
     * Called from onBindViewHolder without a null check, so it must be set whenever the load-more
     * position can be bound.
     */
    private onLoadMoreListener mLoadMoreListener;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public VideoAdapter(ArrayList<Video> videos, int itemLayout, Activity activity, onLoadMoreListener onLoadMoreListener) {
        this.videos = videos;
        this.itemLayout = itemLayout;
        this.activity = activity;
        this.mLoadMoreListener = onLoadMoreListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout rootView;
        public CardView cardView;
        public TextView title,date,nameAuthor;
        public RatioImageView image, imageAuthor;

        public ViewHolder(View v) {
            super(v);
            rootView = v.findViewById(R.id.sc_root_view);
            cardView = v.findViewById(R.id.sc_card_view);
            title = v.findViewById(R.id.sc_title);
            date = v.findViewById(R.id.sc_date);
            nameAuthor = v.findViewById(R.id.sc_author);
            image= v.findViewById(R.id.sc_image);
            imageAuthor = v.findViewById(R.id.sc_imageAuthor);
            // 0.5625 is 9/16, the same 16:9 shape as the placeholder used for this image; the
            // author picture is kept square with 1.0.
            image.setAspectRatio(0.5625);
            imageAuthor.setAspectRatio(1.0);
        }

    }

    public interface onLoadMoreListener {
        void onLoadMore();
    }

    @Override
    public VideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate the layout view you have created for the list rows here

        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        final Video video = videos.get(position);
        // All spacing numbers come from resources, so they can differ per screen configuration;
        // video_rows also sets how many first and last positions get the outer vertical margin
        // below.
        int videoRows = activity.getApplicationContext().getResources().getInteger(R.integer.video_rows);
        int marginCardsVertical = activity.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.margin_content_cards_vertical);
        int marginRows = activity.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.margin_content_rows);
        int marginRowsHorizontal = activity.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.margin_content_rows_horizontal);
        // Fires each time exactly this position is bound: size minus items_load_more times
        // video_rows. Example: 40 videos, items_load_more 3 and video_rows 2 give position 34. If
        // the product equals the size, the target is position 0.
        if(position == videos.size() - activity.getApplicationContext().getResources().getInteger(R.integer.items_load_more) * activity.getApplicationContext().getResources().getInteger(R.integer.video_rows)){
            mLoadMoreListener.onLoadMore();
        }

        // The first video_rows positions get the outer margin on top, the last video_rows
        // positions get it on the bottom, and the rest get the row margin on both sides. Example
        // with video_rows 2 and 10 videos: 0 and 1 on top, 8 and 9 on the bottom, 2 to 7 on both.
        // When the list is shorter than video_rows, this first branch wins.
        if (position < videoRows){
            holder.rootView.setPadding(holder.rootView.getPaddingLeft(),marginCardsVertical,holder.rootView.getPaddingRight(),marginRows);
        }else {
            if (position >= videos.size() - videoRows){
                holder.rootView.setPadding(holder.rootView.getPaddingLeft(),marginRows,holder.rootView.getPaddingRight(),marginCardsVertical);
            }else{
                holder.rootView.setPadding(holder.rootView.getPaddingLeft(),marginRows,holder.rootView.getPaddingRight(),marginRows);
            }
        }

        // With more than one row, even positions take the horizontal gap on the right and odd
        // positions on the left, so neighbouring cards are spaced apart. The other side is reset,
        // as a recycled card may come from the other column.
        if (videoRows > 1){
            if (position % 2 == 0 ){
                holder.rootView.setPadding(0,holder.rootView.getPaddingTop(),marginRowsHorizontal,holder.rootView.getPaddingBottom());
            }else{
                holder.rootView.setPadding(marginRowsHorizontal,holder.rootView.getPaddingTop(),0,holder.rootView.getPaddingBottom());
            }
        }

        holder.title.setText(video.getTitle());
        holder.nameAuthor.setText(video.getNameAuthor());
        // Spanish locales show getDate; every other language shows getPublished_EN.
        if (lang.equals("es")){
            holder.date.setText(video.getDate());
        }else{
            holder.date.setText(video.getPublished_EN());
        }
        // An empty link skips the load and clears the image a recycled card showed. The same
        // placeholder is shown while loading and on error, so the 16:9 frame keeps its size.
        if (!video.getImgLink().equals("")){
            Ion.with(activity.getApplicationContext())
                    .load(video.getImgLink())
                    .withBitmap()
                    .placeholder(R.drawable.bg_pic_16_9)
                    .error(R.drawable.bg_pic_16_9)
                    .intoImageView(holder.image);
        } else {
            holder.image.setImageDrawable(null);
        }
        if (!video.getImgAuthor().equals("")){
            Ion.with(activity.getApplicationContext())
                    .load(video.getImgAuthor())
                    .withBitmap()
                    .placeholder(R.drawable.bg_pic_1_1)
                    .error(R.drawable.bg_pic_1_1)
                    .intoImageView(holder.imageAuthor);
        } else {
            holder.imageAuthor.setImageDrawable(null);
        }

        // Handle click event on both title and image click
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Handle clicks for the cardview here

                try{
                    // The two true arguments ask the YouTube app for fullscreen playback that
                    // finishes when the video ends. If building or starting this intent throws,
                    // the catch opens the video's link with ACTION_VIEW instead.
                    final Intent intent = YouTubeIntents.createPlayVideoIntentWithOptions(activity.getApplicationContext(), video.getId(), true, true);
                    activity.startActivity(intent);
                }catch (Exception e){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(video.getLink()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Notifies only the one new position at the end, so existing cards are not rebound.
     */
    public void addItem(Video item) {
        videos.add(item);
        notifyItemInserted(videos.size() - 1);
    }

    /**
     * Appends in order and rebinds everything, so the load-more position is worked out again from
     * the larger size.
     */
    public void addItems(ArrayList<Video> items) {
        videos.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Empties the caller's list as well, because the adapter holds the same object.
     */
    public void clear() {
        videos.clear();
        notifyDataSetChanged();
    }

}
