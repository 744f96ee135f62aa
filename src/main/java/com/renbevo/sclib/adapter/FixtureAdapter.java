/*
 * Binds a flat list of fixtures to a RecyclerView, where each entry is shown either as a date
 * header or as a match card, chosen by the fixture's type through getItemViewType. Match cards
 * take their margins from a resource-defined count and show teams, optional scores and logos
 * loaded with Ion. Tapping a card logs a screen view, then either opens the live commentary screen
 * with the fixture's themed URL or shows a short in-layout message when that URL is empty. The
 * backing list is changed through addItem, addItems and clear, and each of these notifies the
 * RecyclerView.
 */
package com.renbevo.sclib.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.devspark.appmsg.AppMsg;
import com.koushikdutta.ion.Ion;
import com.renbevo.sclib.R;
import com.renbevo.sclib.SCApp;
import com.renbevo.sclib.activity.LiveCommentaryActivity;
import com.renbevo.sclib.activity.WebActivity;
import com.renbevo.sclib.object.Fixture;
import com.renbevo.sclib.util.AnalyticsService;
import com.renbevo.sclib.util.AppMsgSC;
import com.renbevo.sclib.util.SCHelper;

import java.util.ArrayList;

/**
 * Adapter to show {@link com.renbevo.sclib.object.Fixture} in a RecyclerView
 */
public class FixtureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for resources, the image-loading context, analytics, messages and starting activities;
     * setActivity replaces the one given to the constructor.
     */
    private Activity activity;

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder, which throws
     * for any other code.
     */
    public static final int VIEW_HEADER = 0;
    public static final int VIEW_ITEM = 1;

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
    /**
     * Stored as passed without copying, so changes made through this adapter also appear in the
     * caller's list.
     */
    private ArrayList<Fixture> fixtures;
    private int itemLayout;
    private int headerLayout;
    /**
     * A single LayoutParams instance is shared by every bound card; each bind rewrites its margins
     * before assigning it to the card.
     */
    private FrameLayout.LayoutParams params;

	public FixtureAdapter(ArrayList<Fixture> fixtures, int itemLayout, int headerLayout, Activity activity) {
		this.fixtures = fixtures;
        this.itemLayout = itemLayout;
        this.headerLayout = headerLayout;
        this.activity = activity;
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(headerLayout, parent, false);
            return new HeaderViewHolder(v);
        } else if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
            return new ItemViewHolder(v);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
    }

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows also read their Fixture from this list, but only its date is shown.
        final Fixture fixture = fixtures.get(position);
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder vh = (HeaderViewHolder) holder;
            vh.date.setText(fixture.getDate());
        } else if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final int rows = activity.getApplicationContext().getResources().getInteger(R.integer.fixtures_rows);
            int marginVertical = activity.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.margin_content_rows);
            int marginHorizontal = activity.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.margin_content_rows_horizontal);
            // With several columns, even items get a right margin and odd items a left one
            if (rows > 1) {
                // Parity comes from the fixture's own order value, not the adapter position, so
                // header rows in between do not flip which side a card's gap is on. For example,
                // with rows = 2, order 4 gets margins (0, v, h, v) and order 5 gets (h, v, 0, v).
                if (fixture.getOrder() % 2 == 0) {
                    params.setMargins(0, marginVertical, marginHorizontal, marginVertical);
                } else {
                    params.setMargins(marginHorizontal, marginVertical, 0, marginVertical);
                }
            } else {
                params.setMargins(0, marginVertical, 0, marginVertical);
            }
            itemHolder.cardView.setLayoutParams(params);

            itemHolder.date.setText(fixture.getName() + " - " + fixture.getDate());
            itemHolder.home.setText(fixture.getHome());
            itemHolder.visitor.setText(fixture.getVisitor());
            // Only the home score is checked; an empty home score hides both score views.
            if (fixture.getHomeGoals().equals("")) {
            	itemHolder.homeGoals.setVisibility(View.GONE);
            	itemHolder.visitorGoals.setVisibility(View.GONE);
            } else {
            	itemHolder.homeGoals.setVisibility(View.VISIBLE);
            	itemHolder.visitorGoals.setVisibility(View.VISIBLE);
                itemHolder.homeGoals.setText(fixture.getHomeGoals());
                itemHolder.visitorGoals.setText(fixture.getVisitorGoals());
            }
            if (fixture.getUrl().equals("")) {
                // INVISIBLE rather than GONE keeps the commentary marker's space, so the card
                // layout does not shift between fixtures with and without a URL.
                itemHolder.commentary.setVisibility(View.INVISIBLE);
            } else {
                itemHolder.commentary.setVisibility(View.VISIBLE);
            }
            // A logo is only loaded when present, else the one a recycled card showed is cleared.
            // The same placeholder shows while loading and on error.
            if (fixture.getHomeLogo() != null) {
                Ion.with(activity.getApplicationContext())
                        .load(fixture.getHomeLogo())
                        .withBitmap()
                        .placeholder(R.drawable.bg_pic_12_10)
                        .error(R.drawable.bg_pic_12_10)
                        .intoImageView(itemHolder.homeLogo);
            } else {
                itemHolder.homeLogo.setImageDrawable(null);
            }
            if (fixture.getVisitorLogo() != null) {
                Ion.with(activity.getApplicationContext())
                        .load(fixture.getVisitorLogo())
                        .withBitmap()
                        .placeholder(R.drawable.bg_pic_12_10)
                        .error(R.drawable.bg_pic_12_10)
                        .intoImageView(itemHolder.visitorLogo);
            } else {
                itemHolder.visitorLogo.setImageDrawable(null);
            }

            // A new listener is set on every bind so that a click refers to the fixture this card
            // shows now, not one from before recycling.
            itemHolder.cardView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    // The screen name is the ga_match string, a slash, then the fixture id.
                    AnalyticsService.sendScreenName((SCApp) activity.getApplication(), activity.getApplicationContext().getString(R.string.ga_match) + "/" + fixture.getId());

                    // The branch depends on the themed URL rather than the raw one; an empty
                    // result means no report is available.
                    String url = SCHelper.concatUrlTheme(itemHolder.cardView.getContext(), fixture.getUrl());
                    if (url.equals("")) {
                        AppMsg appMsg = AppMsg.makeText(activity, activity.getApplicationContext().getString(R.string.no_report), AppMsgSC.STYLE_ACCENT);
                        // The message is placed inside the activity's status_layout view.
                        appMsg.setParent(R.id.status_layout);
                        appMsg.show();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(activity, LiveCommentaryActivity.class);
                        // The extras use WebActivity's keys; the title is an empty string rather
                        // than absent, and ads are always on for commentary.
                        intent.putExtra(WebActivity.KEY_TITLE, "");
                        intent.putExtra(WebActivity.KEY_ADS, true);
                        intent.putExtra(WebActivity.KEY_URL, url);
                        activity.startActivity(intent);
                    }
				}
			});
        } else {
            throw new RuntimeException("there is no type that matches the type " + holder.toString() + " + make sure your using types correctly");
        }
	}

    @Override
    public int getItemViewType(int position) {
        Fixture fixture = fixtures.get(position);
        // Any type other than TYPE_HEADER becomes a match item, so the throwing branch in
        // onCreateViewHolder cannot be reached through this method.
        return (fixture.getType() == Fixture.TYPE_HEADER) ? VIEW_HEADER : VIEW_ITEM;
    }

    @Override
	public int getItemCount() {
		return fixtures.size();
	}

    public void addItem(Fixture item) {
        fixtures.add(item);
        // Only the new last position is notified, so existing rows keep their views.
        notifyItemInserted(fixtures.size() - 1);
    }

    public void addItems(ArrayList<Fixture> list) {
        fixtures.addAll(list);
        // Notifies the whole data set rather than the inserted range.
        notifyDataSetChanged();
    }

    public void clear() {
        fixtures.clear();
        notifyDataSetChanged();
    }

    /**
     * Holder for date header rows; only the date text is bound.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView date;

        private HeaderViewHolder(View itemView) {
            super(itemView);
            this.date = itemView.findViewById(R.id.sc_date);
        }
    }

    /**
     * Holder for match cards; each view is looked up once at inflation, so binding does not search
     * the view tree again.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        public TextView date;
        public TextView home;
        private TextView visitor;
        private TextView homeGoals;
        private TextView visitorGoals;
        public TextView commentary;
        private ImageView homeLogo;
        private ImageView visitorLogo;

        private ItemViewHolder(View itemView) {
            super(itemView);
            this.cardView = itemView.findViewById(R.id.sc_card_view);
            this.date = itemView.findViewById(R.id.sc_date);
            this.home = itemView.findViewById(R.id.sc_home);
            this.visitor = itemView.findViewById(R.id.sc_visitor);
            this.homeGoals = itemView.findViewById(R.id.sc_homeGoals);
            this.visitorGoals = itemView.findViewById(R.id.sc_visitorGoals);
            this.commentary = itemView.findViewById(R.id.sc_commentary);
            this.homeLogo = itemView.findViewById(R.id.sc_homeLogo);
            this.visitorLogo = itemView.findViewById(R.id.sc_visitorLogo);
        }
    }
}
