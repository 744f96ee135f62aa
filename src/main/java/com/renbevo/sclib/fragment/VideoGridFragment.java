/*
 * Shows videos from a JSON array in a grid with pull-to-refresh and paging. onViewCreated builds
 * or reattaches the adapter and loads the first page from R.string.url_videos when the adapter is
 * empty; the adapter calls onLoadMore for later pages. The page counter, the forceDownload flag
 * and the single DownloadTask field are shared by these paths: a successful download appends its
 * items and advances page, while reLoadData cancels the task, resets page to 1, clears the list
 * and forces the download. onStop cancels a running task, and onStart restarts a cancelled first
 * load.
 */
package com.renbevo.sclib.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.renbevo.sclib.R;
import com.renbevo.sclib.SCApp;
import com.renbevo.sclib.adapter.VideoAdapter;
import com.renbevo.sclib.object.Video;
import com.renbevo.sclib.util.AdsService;
import com.renbevo.sclib.util.AppMsgSC;
import com.renbevo.sclib.util.Downloader;

import java.util.ArrayList;

public class VideoGridFragment extends Fragment implements VideoAdapter.onLoadMoreListener {
    private Context context;
    private VideoAdapter mAdapter;
    /**
     * The current or last download; loadData replaces it only when it is absent, cancelled or
     * finished, so an onLoadMore that arrives while a page is still loading is dropped.
     */
    private DownloadTask task;
    /**
     * Next page number to request. It advances after every download that succeeds and is reset to 1
     * by reLoadData.
     */
    private int page = 1;
    /**
     * Read on the worker thread when a task runs. Once reLoadData sets it, it stays true for every
     * later page load; only building a new adapter in onViewCreated sets it back to false.
     */
    private Boolean forceDownload = false;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so that the adapter, page and forceDownload survive a configuration change and
        // pages already loaded are not fetched again.
        setRetainInstance(true);
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sc_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AdsService.loadAds(view);
        context = getActivity().getApplicationContext();

        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reLoadData();
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        // The column count comes from the integer resource video_rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), getActivity().getApplicationContext().getResources().getInteger(R.integer.video_rows));
        recyclerView.setLayoutManager(layoutManager);


        if ( mAdapter == null ){
            mAdapter = new VideoAdapter(new ArrayList<Video>(), R.layout.sc_video_row, getActivity(), this);
            // The reset applies only when the adapter is first built; a retained adapter keeps
            // page pointing at the next page to fetch.
            page = 1;
            forceDownload = false;
        } else {
            // The adapter was built with an earlier activity; this hands it the activity the
            // fragment now sits in.
            mAdapter.setActivity(getActivityFragment()); // Retained adapter: attach it to the current activity
        }
        recyclerView.setAdapter(mAdapter);

        // The first load uses the base URL without a suffix, so after it succeeds page is 2 and
        // onLoadMore asks for the _2 file.
        if ( mAdapter.getItemCount() <= 0 ){
            loadData(getString(R.string.url_videos));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.refresh) {
            reLoadData();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void reLoadData(){
        // A load still running, such as a later page, is cancelled so that the first page loads now.
        if ( task != null ) task.cancel(true);
        page = 1;
        mAdapter.clear();
        // This makes the download bypass the cache for the first page and, since nothing resets
        // the flag, for every later page too.
        forceDownload = true;
        loadData(getString(R.string.url_videos));
    }

    void loadData(String url){
        if ( task == null || task.isCancelled() || task.getStatus() == AsyncTask.Status.FINISHED) { // Avoid concurrent tasks
            task = new DownloadTask();
            task.execute(url);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // A first load that onStop cancelled starts again when the screen comes back.
        if ( task != null && task.isCancelled() && mAdapter.getItemCount() <= 0 ) loadData(getString(R.string.url_videos));
    }

    @Override
    public void onStop()
    {
        super.onStop();
        if ( task != null ) task.cancel(true);
    }

    @Override
    public void onLoadMore() {
        // Example with data_pages of 3: after the base load, pages 2 and 3 are requested; once
        // page reaches 4, no more loads start.
        if (page <= context.getResources().getInteger(R.integer.data_pages)) {
            // Example: with page 2, a URL ending in list.json becomes list_2.json; replace
            // rewrites every occurrence of ".json" in the string.
            loadData(getString(R.string.url_videos).replace(".json", "_"+page+".json"));
        }
    }

    /**
     * Gives the retained adapter a current activity, going through the parent fragment when this
     * fragment is nested.
     */
    public FragmentActivity getActivityFragment(){
        if (getParentFragment() == null) { //Top-level fragment: use its own activity
            return getActivity();
        } else { //Nested fragment: use the parent fragment's activity
            return getParentFragment().getActivity();
        }
    }

    private class DownloadTask extends AsyncTask<String, Void, ArrayList<Video>> {

        @Override
        protected ArrayList<Video> doInBackground(String... param) {
            // Exceptions are caught and null is returned, so onPostExecute shows the network error
            // and page stays on the page that failed.
            ArrayList<Video> vList = new ArrayList<Video>();
            try {
                String url = param[0];
                
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
                
                // Uses its own timeout key and default, separate from the tweet list's; text that
                // is not a number makes Long.parseLong throw, which ends in the network error.
                String timeout = settings.getString(getString(R.string.list_videos), getString(R.string.settings_videos_default));

                JsonArray container = Downloader.downloadAsJsonArrayWithCache(context, url,
                                        Long.parseLong(timeout), forceDownload, ((SCApp) getActivity().getApplication()).getLang());

                // A null container gives an empty list, which counts as success: page still
                // advances and nothing is added.
                if ( container != null ){
                    for ( JsonElement video : container ){
                        // Each element needs all eight string fields; if any one is missing the
                        // call throws, and the whole page is dropped as a network error.
                        vList.add(new Video(video.getAsJsonObject().get("id").getAsString(),
                                video.getAsJsonObject().get("title").getAsString(),
                                video.getAsJsonObject().get("link").getAsString(),
                                video.getAsJsonObject().get("thumbnail").getAsString(),
                                video.getAsJsonObject().get("published").getAsString(),
                                video.getAsJsonObject().get("duration").getAsString(),
                                video.getAsJsonObject().get("authorname").getAsString(),
                                video.getAsJsonObject().get("authorimg").getAsString()));
                    }
                }

            } catch (Exception e){
                e.printStackTrace();
                vList = null;
            }
            return vList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSwipeRefreshLayout.setRefreshing(true);
        }

        protected void onCancelled (){
            super.onCancelled();
            mSwipeRefreshLayout.setRefreshing(false);
        }

        @Override
        protected void onPostExecute(ArrayList<Video> result) {
            super.onPostExecute(result);
            mSwipeRefreshLayout.setRefreshing(false);

            if(result != null) {
                // page advances only here, on a non-null result, so a failed page is requested
                // again with the same number on the next onLoadMore.
                page++;
                mAdapter.addItems(result);
            }else{
                AppMsgSC.makeText(getActivity(), getString(R.string.net_error), AppMsgSC.STYLE_ACCENT).show();
            }
        }

    }
}
