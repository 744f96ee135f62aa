/*
 * Shows a paged list of posts in a swipe-to-refresh RecyclerView, downloading one JSON page at a
 * time and appending the parsed Post objects to a PostAdapter. The page number is spliced into the
 * base URL. It starts at 1 and advances after each page that loads, and onLoadMore from the
 * adapter asks for the next page until the configured page count is passed. Refresh cancels any
 * load, resets to page 1, clears the rows and forces a download. The fragment is retained, so the
 * adapter, page and flag survive a rebuilt view.
 */
package com.renbevo.sclib.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.renbevo.sclib.R;
import com.renbevo.sclib.SCApp;
import com.renbevo.sclib.adapter.PostAdapter;
import com.renbevo.sclib.object.Post;
import com.renbevo.sclib.util.AdsService;
import com.renbevo.sclib.util.AppMsgSC;
import com.renbevo.sclib.util.Constants;
import com.renbevo.sclib.util.Downloader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class PostListFragment extends Fragment implements PostAdapter.onLoadMoreListener, PostAdapter.onFlipListener {

    /**
     * Argument key for the base URL; protected so the ad subclass's newInstance stores the URL
     * under the same key that onViewCreated reads.
     */
    protected static final String URL_TAG = "url";
    private Context context;

    private PostAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private DownloadTask task;
    private String url;
    /**
     * Force flag read by the background task. It is false for a new adapter and set to true by
     * reLoadData. It is not reset afterwards, so later pages loaded by this instance are forced
     * too.
     */
    private Boolean forceDownload ;
    /**
     * Number of the next page to fetch. Starts at 1 and advances only after a page loads.
     */
    private int page = 1;

    public PostListFragment() {
        super();
    }

    public static PostListFragment newInstance(String url) {
        PostListFragment f = new PostListFragment();
        Bundle bdl = new Bundle();
        bdl.putString(URL_TAG, url);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sc_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AdsService.loadAds(view);
        url = getArguments().getString(URL_TAG);
        context = getActivity().getApplicationContext();
        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        reLoadData();
                    }
                }
        );
        mRecyclerView = view.findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // A retained fragment keeps its adapter, page and rows across a new view, and only the row
        // layout is set again. A fresh adapter starts at page 1 without forcing.
        if (mAdapter == null) {
            forceDownload = false;
            page = 1;
            mAdapter = new PostAdapter(new ArrayList<>(), R.layout.sc_post_row2, getActivity(), this, this);
        }else{
            mAdapter.setItemLayout(R.layout.sc_post_row2);
        }
        if (forceDownload == null) {
            forceDownload = false;
        }
        mRecyclerView.setAdapter(mAdapter);
        if(mAdapter.getItemCount() <= 0){
            loadData(getUrlPaged());
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.refresh){
            reLoadData();
        }
        return true;
    }

    /**
     * Replaces ".json" with "_<page>.json". With the base "posts.json" and page 2 it returns
     * "posts_2.json". Every ".json" in the URL is replaced, and a URL without one comes back
     * unchanged for every page.
     */
    private String getUrlPaged(){
        return url.replace(".json", "_" + page + ".json");
    }

    public void reLoadData(){
        // A load still running, such as a later page, is cancelled so that page 1 loads now.
        if (task != null) task.cancel(true);
        // The page is reset before getUrlPaged runs, so the forced load asks for page 1.
        page = 1;
        mAdapter.clear();
        forceDownload = true;
        loadData(getUrlPaged());
    }

    /**
     * Ignored while a task is pending, so repeated onLoadMore calls during a load neither fetch a
     * page twice nor skip one. The spinner is turned on here and again in onPreExecute.
     */
    private void loadData(final String url){
        if(task == null || task.isCancelled() || task.getStatus() == AsyncTask.Status.FINISHED){
            mSwipeRefreshLayout.setRefreshing(true);
            task = new DownloadTask();
            task.execute(url);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A first load that onStop cancelled starts again when the screen comes back.
        if(task != null && task.isCancelled() && mAdapter.getItemCount() <= 0){
            loadData(getUrlPaged());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels any page in flight. onStart reloads only an empty list, so a cancelled later
        // page waits for the next onLoadMore, which asks for the same page because page did not
        // advance.
        if(task != null){
            task.cancel(true);
        }
    }

    private class DownloadTask extends AsyncTask<String, Void, ArrayList<Post>> {

        @Override
        protected ArrayList<Post> doInBackground(String... params) {
            ArrayList<Post> postList = new ArrayList<>();
            try {
                String url = params[0];
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                // The news preference is text parsed as a long for the cached download; a
                // non-numeric value throws and ends as the network error.
                String entry_values = preferences.getString(getString(R.string.list_news), getString(R.string.settings_news_default));
                JsonArray results = Downloader.downloadAsJsonArrayWithCache(context, url, Long.parseLong(entry_values), forceDownload, ((SCApp) getActivity().getApplication()).getLang());
                // A null array yields an empty page that still counts as loaded, so page advances
                // anyway.
                if(results != null){
                    // One formatter with English month and day names is shared by all posts of the
                    // page and handed to each Post for its date.
                    SimpleDateFormat twitterDateFormat = new SimpleDateFormat(Constants.LARGE_TWITTER_DATE_FORMAT, Locale.ENGLISH);
                    for(JsonElement item : results){
                        // Every key must be present with the right type. The text field is
                        // rendered from HTML before Post.trim, and the resources go to the post
                        // along with the formatter.
                        Post post = new Post(item.getAsJsonObject().get("id").getAsInt(),
                                item.getAsJsonObject().get("title").getAsString(),
                                Post.trim(Html.fromHtml(item.getAsJsonObject().get("text").getAsString())),
                                item.getAsJsonObject().get("source").getAsString(),
                                item.getAsJsonObject().get("link").getAsString(),
                                item.getAsJsonObject().get("image").getAsString(),
                                item.getAsJsonObject().get("image_ratio").getAsInt(),
                                item.getAsJsonObject().get("source_logo").getAsString(),
                                item.getAsJsonObject().get("date").getAsString(),
                                twitterDateFormat,
                                getResources());
                        postList.add(post);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Null shows the network error and keeps page, so the same page is asked again.
                postList = null;
            }
            return postList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSwipeRefreshLayout.setRefreshing(true);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mSwipeRefreshLayout.setRefreshing(false);
        }

        @Override
        protected void onPostExecute(ArrayList<Post> posts) {
            super.onPostExecute(posts);

            mSwipeRefreshLayout.setRefreshing(false);

            if(posts != null) {
                // Advances after every page that loads, so the next onLoadMore asks for the
                // following file.
                page++;
                mAdapter.addItems(posts);
            }else {
                AppMsgSC.makeText(getActivity(), getString(R.string.net_error),AppMsgSC.STYLE_ACCENT).show();
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Loads up to and including the configured count. With data_pages 3, pages 1 to 3 are
        // fetched, and once page reaches 4 further calls do nothing. A failed page is asked for
        // again on the next call, since page stays put.
        if(page <= context.getResources().getInteger(R.integer.data_pages)){
            loadData(getUrlPaged());
        }
    }

    @Override
    public void onFlip(Object tag) {
        View match = null;
        for(int i = 0; i < mRecyclerView.getChildCount(); i++){
            if(mRecyclerView.getChildAt(i).getTag() == tag){
                match = mRecyclerView.getChildAt(i);
            }
        }
        if(match != null) {
            mRecyclerView.smoothScrollBy(0, match.getTop());
        }
    }
}
