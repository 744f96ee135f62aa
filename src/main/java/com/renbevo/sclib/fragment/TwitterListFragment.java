/*
 * Shows a list of tweets downloaded from the URL passed in the arguments, in a RecyclerView with
 * pull-to-refresh. newInstance stores the URL, and onViewCreated reads it back, wires the swipe
 * listener and the adapter, and starts a cached load when the adapter is empty. loadData,
 * reLoadData, onStart and onStop share the single DownloadTask field, and loadData starts a new
 * task only when the previous one is absent, cancelled or finished. DownloadTask parses the JSON
 * object on a worker thread, then either appends the resulting TweetList to the adapter or shows a
 * network error when it gets null.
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
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renbevo.sclib.R;
import com.renbevo.sclib.SCApp;
import com.renbevo.sclib.adapter.TweetAdapter;
import com.renbevo.sclib.object.Tweet;
import com.renbevo.sclib.object.TweetList;
import com.renbevo.sclib.util.AdsService;
import com.renbevo.sclib.util.AppMsgSC;
import com.renbevo.sclib.util.Constants;
import com.renbevo.sclib.util.Downloader;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TwitterListFragment extends Fragment {


    /**
     * Argument key under which newInstance stores the URL and onViewCreated reads it back.
     */
    protected static final String URL_TAG = "url";
    private Context context;
    private String url;

    private TweetAdapter mAdapter;
    /**
     * The current or last download; loadData checks its state before starting another, and onStop
     * and reLoadData cancel it.
     */
    private DownloadTask task;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public static TwitterListFragment newInstance(String url) {
        TwitterListFragment fragment = new TwitterListFragment();
        Bundle b = new Bundle();
        b.putString(URL_TAG, url);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance, and with it mAdapter and task, survives a configuration change,
        // so a recreated view reuses the filled adapter instead of downloading again.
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
        // DownloadTask reads preferences and downloads through this context on its worker thread;
        // the application context outlives the activity across a configuration change.
        context = getActivity().getApplicationContext();
        url = getArguments().getString(URL_TAG);

        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reLoadData();
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        RecyclerView recyclerView = view.findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // A retained instance keeps the adapter from the earlier view along with its tweets, so
        // only the first creation builds an empty one.
        if ( mAdapter == null ){
            mAdapter = new TweetAdapter(new TweetList(), R.layout.sc_tweet_row, getActivity());
        }
        recyclerView.setAdapter(mAdapter);

        if ( mAdapter.getItemCount() <= 0 ){ // recover the Data whenever the adapter is empty
            loadData(url,"false"); //by default no forced download
        } // If need to be refreshed, use the swipe action, or options menu where forced download is applied  --> reLoadData()
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The menu item and the swipe gesture both end in reLoadData, which is the forced-download
        // path.
        if (id == R.id.refresh) {
            reLoadData();
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * forceDownload travels as the text "true" or "false" because AsyncTask takes a single
     * parameter type, and doInBackground turns it back with Boolean.valueOf. While a task is
     * running and not cancelled, the call does nothing and the request is dropped.
     */
    public void loadData(final String url, String forceDownload){
        if ( task == null || task.isCancelled() || task.getStatus() == AsyncTask.Status.FINISHED) { // Avoid concurrent tasks
            task = new DownloadTask();
            task.execute(url, forceDownload);
        }
    }

    public void reLoadData(){
        // The list is emptied before the download, so if the forced download fails the error
        // message appears over an empty list.
        mAdapter.clear();
        // A load still running would be refused by loadData, so it is cancelled first.
        if ( task != null ) task.cancel(true);
        loadData(url,"true");
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // A first load that onStop cancelled starts again when the screen comes back.
        if ( task != null && task.isCancelled() && mAdapter.getItemCount() <= 0 ) loadData(url, "false");
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // A cancelled task delivers onCancelled instead of onPostExecute, so the spinner is
        // stopped there and no items are added.
        if ( task != null ) task.cancel(true);
    }


    /**
     * doInBackground runs on a worker thread, and the three other callbacks run on the main
     * thread, where the swipe layout and adapter may be touched.
     */
    private class DownloadTask extends AsyncTask<String, Void, TweetList> {

        @Override
        protected TweetList doInBackground(String... param) {

            // Any exception, such as a network failure, a missing key or a bad timeout, is caught
            // and null is returned, so onPostExecute shows the network error.
            TweetList tList = new TweetList();
            try {
                String url = param[0];
                Boolean forceDownload = Boolean.valueOf(param[1]);

                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

                // The timeout is stored as a string preference. Long.parseLong throws on
                // non-numeric text, which ends in the network error.
                String timeout = settings.getString(getString(R.string.list_twitter), getString(R.string.settings_news_default));

                // getActivity() is called here on the worker thread and returns null once the
                // fragment is detached; the resulting exception lands in the catch.
                JsonObject container = Downloader.downloadAsJsonObjectWithCache(context, url,
                                        Long.parseLong(timeout), forceDownload, ((SCApp) getActivity().getApplication()).getLang());

                // A null container gives an empty, non-null TweetList, so onPostExecute adds
                // nothing and shows no error.
                if ( container != null ){
                    // get returns null for a missing key, so the getAsString call throws and the
                    // catch turns it into the network error.
                    tList.setUserName(container.get("us").getAsString());
                    tList.setUserScreenName(container.get("un").getAsString());
                    tList.setUserImage(container.get("ui").getAsString());

                    // Dates are parsed in the long format from Constants with English month names,
                    // and each Tweet reformats them as day and short month, for example "05 Mar"
                    // in an English locale; the output format follows the device's default locale.
                    SimpleDateFormat inputFormat = new SimpleDateFormat(Constants.LARGE_TWITTER_DATE_FORMAT, Locale.ENGLISH);
                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM");

                    // Every array element must be an object holding id, t and f; a single bad
                    // element drops the whole list.
                    for ( JsonElement tweet : container.get("ts").getAsJsonArray() ){
                        tList.getTweets().add(new Tweet(tweet.getAsJsonObject().get("id").getAsString(),
                                        tweet.getAsJsonObject().get("t").getAsString(),
                                        tweet.getAsJsonObject().get("f").getAsString(),
                                        inputFormat, outputFormat));
                    }
                }

            } catch (Exception e){
                e.printStackTrace();
                tList = null;
            }
            return tList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner also shows for loads started from the menu or from onStart, not only for
            // those started by the swipe gesture.
            mSwipeRefreshLayout.setRefreshing(true);
        }

        protected void onCancelled (){
            super.onCancelled();
            mSwipeRefreshLayout.setRefreshing(false);
        }

        @Override
        protected void onPostExecute(TweetList result) {
            super.onPostExecute(result);
            mSwipeRefreshLayout.setRefreshing(false);

            if(result != null) {
                // Items are appended to whatever the adapter holds; reLoadData clears it
                // beforehand, so a refresh does not duplicate tweets.
                mAdapter.addItems(result);
            }else{
                AppMsgSC.makeText(getActivity(), getString(R.string.net_error), AppMsgSC.STYLE_ACCENT).show();
            }
        }

    }
}
