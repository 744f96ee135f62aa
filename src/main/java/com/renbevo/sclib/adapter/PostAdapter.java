/*
 * Shows a list of Post objects as news cards in a RecyclerView, and asks for the next page when
 * binding nears the end of the list. onBindViewHolder fills the title, descriptions, source and
 * date, and picks an image aspect ratio and placeholder from the post's ratio code. It then loads
 * the picture and logo through Ion and sets four click handlers. A card click reports the card's
 * tag to the flip listener, toggles the post through flip() and rebinds the row, so the expanded
 * state lives in the Post objects. The source area and the browser button both go through openUrl,
 * which logs a screen view and opens the link; the share button starts a chooser for a plain text
 * message.
 */
package com.renbevo.sclib.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.koushikdutta.ion.Ion;
import com.renbevo.sclib.R;
import com.renbevo.sclib.SCApp;
import com.renbevo.sclib.object.Post;
import com.renbevo.sclib.util.AnalyticsService;
import com.renbevo.sclib.util.RatioImageView;

import java.text.ParseException;
import java.util.ArrayList;

public class PostAdapter extends RecyclerView.Adapter<PostAdapter.ViewHolder> {
    /**
     * Supplies resources, the application object used for analytics, and the application context
     * that starts the link and share activities.
     */
    private Activity activity;
    private ArrayList<Post> posts;
    private int itemLayout;
    private onLoadMoreListener mLoadMoreListener;
    private onFlipListener mFlipListener;

    public PostAdapter(ArrayList<Post> posts, int itemLayout, Activity activity, onLoadMoreListener mLoadMoreListener, onFlipListener mFlipListener) {
        this.posts = posts;
        this.itemLayout = itemLayout;
        this.activity = activity;
        this.mLoadMoreListener = mLoadMoreListener;
        this.mFlipListener = mFlipListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        int resourceId;
        final Post post = posts.get(position);

        // Load more page trigger
        if (position == posts.size() - activity.getApplicationContext().getResources().getInteger(R.integer.items_load_more)) {
            // Fires when the bound row is exactly items_load_more from the end: with 20 posts and
            // a value of 5, binding position 15 calls onLoadMore. Each later bind of that same
            // position, for example after a flip, calls it again.
            mLoadMoreListener.onLoadMore();
        }
        holder.title.setText(post.getTitle());
        holder.description.setText(post.getDescription());
        // The short text is the description passed through cleanHtml; the full description view
        // gets it unchanged.
        holder.shortDescription.setText(cleanHtml(post.getDescription().toString()));
        holder.source.setText(post.getSource());
        // A date that fails to parse is logged and left blank, and the rest of the card still binds.
        try {
            holder.date.setText(post.getFormattedDate());
        } catch (ParseException e) {
            e.printStackTrace();
            holder.date.setText("");
        }

        // Set both ways because a holder is recycled across posts.
        if(post.isExpanded()){
            holder.extraContent.setVisibility(View.VISIBLE);
        }else{
            holder.extraContent.setVisibility(View.GONE);
        }

        // Each ratio code picks a placeholder drawable and a RatioImageView ratio. Codes 1 to 3
        // have their own case, and 4 or any other code falls to the 16:9 case with 0.5625, which
        // is 9/16.
        switch (post.getImgRatio()) {
            case 1:
                resourceId = R.drawable.bg_pic_4_3;
                holder.image.setAspectRatio(0.75);
            break;
            case 2:
                resourceId = R.drawable.bg_pic_1_1;
                holder.image.setAspectRatio(1d);
            break;
            case 3:
                resourceId = R.drawable.bg_pic_12_10;
                holder.image.setAspectRatio(5d/6d);
            break;
            case 4:
            default:
                resourceId = R.drawable.bg_pic_16_9;
                holder.image.setAspectRatio(0.5625);
            break;
        }

        // A post with a picture hides the short description whether expanded or not. The ratio's
        // drawable serves as both the placeholder and the error image.
        if (post.getImgLink() != null && !post.getImgLink().equals("")) {
            holder.image.setVisibility(View.VISIBLE);
            holder.shortDescription.setVisibility(View.GONE);

            Ion.with(activity.getApplicationContext())
                    .load(post.getImgLink())
                    .withBitmap()
                    .placeholder(resourceId)
                    .error(resourceId)
                    .intoImageView(holder.image);
        } else {
            // Without a picture, the short description is shown only while the card is collapsed.
            if(post.isExpanded()){
                holder.shortDescription.setVisibility(View.GONE);
            }else{
                holder.shortDescription.setVisibility(View.VISIBLE);
            }

            holder.image.setVisibility(View.GONE);
            // The placeholder is set on the hidden view as well, so the holder does not keep the
            // previous post's bitmap.
            holder.image.setImageResource(resourceId);
        }


        if (post.getLogoLink() != null && !post.getLogoLink().equals("")) {
            Ion.with(activity.getApplicationContext())
                    .load(post.getLogoLink())
                    .withBitmap()
                    .placeholder(R.drawable.bg_pic_1_1)
                    .error(R.drawable.bg_pic_1_1)
                    .intoImageView(holder.logo);
        } else {
            // With no logo link the placeholder is set directly, so a recycled row does not show
            // another post's logo.
            holder.logo.setImageResource(R.drawable.bg_pic_1_1);
        }

        // put a post info as tag
        holder.cardView.setTag(post.toString());

        // assign listeners
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            // The tag is read from the clicked card itself, set just above to post.toString(). The
            // listener runs before flip(), and notifyItemChanged rebinds the row to show or hide
            // the extra block.
            @Override
            public void onClick(View view) {

                // perform flip
                mFlipListener.onFlip(view.getTag());
                post.flip();
                notifyItemChanged(position);

            }
        });

        holder.sourceConstraintLayout.setOnClickListener((View v) -> {
            openUrl(post.getLink(), post.getId());
        });

        holder.browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrl(post.getLink(), post.getId());
            }
        });

        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is the share intro, the title, the link, and a closing line with the
                // app's share url, separated by blank lines. FLAG_ACTIVITY_NEW_TASK is required
                // because the chooser is started from the application context, not from an
                // Activity.
                Intent shareIntent = new Intent();
                shareIntent.setType("text/plain");
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getApplicationContext().getResources().getString(R.string.share_news_subject));
                shareIntent.putExtra(Intent.EXTRA_TEXT,activity.getApplicationContext().getResources().getString(R.string.share_news_text) + "\n\n" + post.getTitle() + "\n\n" + post.getLink() + "\n\n\n\n" + activity.getString(R.string.share_news_text_2) + " " + activity.getApplicationContext().getResources().getString(R.string.share_url));
                Intent startIntent = Intent.createChooser(shareIntent,activity.getApplicationContext().getResources().getString(R.string.share_app));
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.getApplicationContext().startActivity(startIntent);
            }
        });
    }

    /**
     * Sends a screen name made of the ga_news string, a slash and the post id, so id 42 gives
     * ga_news followed by "/42". It then opens the link in an app that handles ACTION_VIEW. The
     * activity's Application must be an SCApp, or the cast throws ClassCastException.
     */
    protected void openUrl(String link, int id){
        AnalyticsService.sendScreenName((SCApp) activity.getApplication(), activity.getApplicationContext().getString(R.string.ga_news) + "/" + id);

        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.getApplicationContext().startActivity(i);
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

    /**
     * Called from onBindViewHolder while RecyclerView is binding a row.
     */
    public interface onLoadMoreListener {
        void onLoadMore();
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    /**
     * Finds the card's views once. The logo's ratio is fixed at 1 here, while the main image's
     * ratio is set on each bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public RatioImageView image;
        public RatioImageView logo;
        public TextView title;
        public TextView description;
        public TextView shortDescription;
        public TextView source;
        public TextView date;
        public ConstraintLayout sourceConstraintLayout;
        public ConstraintLayout extraContent;
        public ConstraintLayout share;
        public ConstraintLayout browser;

        public ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.sc_card_view);
            image = itemView.findViewById(R.id.sc_image);
            logo = itemView.findViewById(R.id.sc_imgLogo);
            title = itemView.findViewById(R.id.sc_title);
            description = itemView.findViewById(R.id.sc_description);
            shortDescription = itemView.findViewById(R.id.sc_short_description);
            source = itemView.findViewById(R.id.sc_source);
            date = itemView.findViewById(R.id.sc_time);
            sourceConstraintLayout = itemView.findViewById(R.id.sc_source_cl);
            extraContent = itemView.findViewById(R.id.sc_extraLinearLayout);
            share = itemView.findViewById(R.id.sc_share);
            browser = itemView.findViewById(R.id.sc_browser);

            logo.setAspectRatio(1d);
        }
    }

    public void addItem(Post item) {
        posts.add(item);
        // Reports only the new last row as inserted.
        notifyItemInserted(posts.size() - 1);
    }

    public void addItems(ArrayList<Post> items) {
        posts.addAll(items);
        // Appends a batch and refreshes every row.
        notifyDataSetChanged();
    }

    public void clear() {
        posts.clear();
        notifyDataSetChanged();
    }

    /**
     * Only onCreateViewHolder reads itemLayout, so holders that already exist keep the old layout.
     */
    public void setItemLayout(int layout) {
        this.itemLayout = layout;
    }

    /**
     * Removes newlines and the exact tags <p>, </p>, <br/>, <br> and </br>; other tags, and these
     * tags with attributes or spaces, stay. None of the patterns has regex metacharacters, so
     * replaceAll matches each as written. Adjacent text joins without a space:
     * "<p>Hi<br>there</p>\n" becomes "Hithere".
     */
    private String cleanHtml(String html) {
        html = html.replaceAll("\n", "");
        html = html.replaceAll("<p>", "");
        html = html.replaceAll("</p>", "");
        html = html.replaceAll("<br/>", "");
        html = html.replaceAll("<br>", "");
        html = html.replaceAll("</br>", "");
        return html;
    }

}
