package com.renbevo.sclib.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renbevo.sclib.R;
import com.renbevo.sclib.SCApp;
import com.renbevo.sclib.adapter.TableAdapter;
import com.renbevo.sclib.object.Table;
import com.renbevo.sclib.util.AdsService;
import com.renbevo.sclib.util.AppMsgSC;
import com.renbevo.sclib.util.Downloader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Shows one league or cup table downloaded from the url argument. The first element of the feed
 * is the header row. A simple table shows no logos and no recent results. The instance is
 * retained, so the adapter and its rows survive configuration changes.
 */
public class TableListFragment extends Fragment {

    protected static final String TAG_URL = "url";
    protected static final String TAG_SIMPLE = "simple";

    private DownloadTask downloadTask;

    private TextView textViewNoResults;

    private TableAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private String urlData;
    private boolean simple;

    /**
     * The url and the simple flag are stored in the arguments so they come back when the system
     * recreates the fragment.
     */
    public static TableListFragment newInstance(String url, boolean simple) {

        TableListFragment fragment = new TableListFragment();
        Bundle args = new Bundle();
        args.putString(TAG_URL, url);
        args.putBoolean(TAG_SIMPLE, simple);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining keeps mAdapter and downloadTask across rotation, and onViewCreated relies on
        // that to reuse the rows.
        this.setRetainInstance(true);
        this.setHasOptionsMenu(true);

        // Table url and kind from the arguments
        if (getArguments() != null) {
            this.urlData = getArguments().getString(TAG_URL);
            this.simple = getArguments().getBoolean(TAG_SIMPLE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.sc_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // Load ads
        AdsService.loadAds(rootView);

        textViewNoResults = rootView.findViewById(R.id.textViewNoResults);

        mSwipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reLoadData();
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        // RecyclerView node with a vertical LinearLayoutManager
        RecyclerView recyclerView = rootView.findViewById(R.id.my_recycler_view);
        // Change will not depend on the content
        recyclerView.setHasFixedSize(true);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);

        // The retained adapter is reused, so rows loaded before a rotation reappear without a new
        // request.
        if (mAdapter == null)
            mAdapter = new TableAdapter(new ArrayList<Table>(), R.layout.sc_table_row, simple);
        recyclerView.setAdapter(mAdapter);

        // Only an empty adapter starts a load. Passing "false" does not force a fresh fetch.
        if (mAdapter.getItemCount() <= 0)
            // Load data
            loadData(urlData, "false");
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

    /**
     * Both values are strings because they travel as AsyncTask params. reload goes through
     * Boolean.valueOf, so anything other than "true" (ignoring case) means no forced fetch.
     */
    public void loadData(String url, String reload){

        // A new task starts only when none is pending, and a request made while one runs is
        // dropped.
        if (downloadTask == null || downloadTask.isCancelled() || downloadTask.getStatus() == AsyncTask.Status.FINISHED) {
            downloadTask = new DownloadTask(TableListFragment.this);
            downloadTask.execute(url, reload);
        }

    }

    public void reLoadData(){
        if (urlData != null) {
            // updateUI appends, so the rows are cleared first to keep a reload from duplicating
            // them. A load still running is cancelled, so the forced download is not refused.
            mAdapter.clear();
            if (downloadTask != null) downloadTask.cancel(true);
            loadData(urlData, "true");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A first load that onStop cancelled starts again when the screen comes back.
        if (downloadTask != null && downloadTask.isCancelled() && mAdapter.getItemCount() <= 0)
            loadData(urlData, "false");
    }

    @Override
    public void onStop() {
        super.onStop();
        // After cancel, onCancelled runs instead of onPostExecute and only stops the spinner.
        if (downloadTask != null) downloadTask.cancel(true);
    }

    public void loadedDataUI(){
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void loadingDataUI() {
        textViewNoResults.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Appends rather than replaces. An empty list shows the no-results text and leaves the current
     * rows.
     */
    public void updateUI(ArrayList<Table> data){

        mSwipeRefreshLayout.setRefreshing(false);

        if(data.isEmpty()) {
            textViewNoResults.setVisibility(View.VISIBLE);
            textViewNoResults.setText(getString(R.string.no_results));
        } else {
            textViewNoResults.setVisibility(View.GONE);
            mAdapter.addItems(data);
        }
    }

    /**
     * The class is static and holds a weak reference, so a pending download does not keep the
     * fragment alive.
     */
    private static class DownloadTask extends AsyncTask<String, Void, ArrayList<Table>>{

        private WeakReference<Fragment> fragmentReference;

        DownloadTask(Fragment fragment){
            fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        protected ArrayList<Table> doInBackground(String... strings) {

            ArrayList<Table> data = new ArrayList<>();

            final Fragment fragment = fragmentReference.get();
            // A null result makes onPostExecute show the network error instead of the no-results
            // text.
            if (fragment == null) return null;

            final Context context = fragment.getContext();

            // Any failure in the preference parse, the download or the parsing is caught and null
            // is returned, which shows the network error.
            try {

                // strings[0] is the url and strings[1] the reload flag, in the order loadData
                // passes them.
                String urlToUse = strings[0];
                Boolean forceFetchData = Boolean.valueOf(strings[1]);

                // Fetch JsonArray
                JsonArray jsonResponse = Downloader.downloadAsJsonArrayWithCache(context,
                        urlToUse,
                        Long.parseLong(PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.list_tables), context.getString(R.string.settings_fixtures_default))),
                        forceFetchData,
                        ((SCApp)fragment.getActivity().getApplication()).getLang());

                if (jsonResponse != null) {
                    // Parse JSON array. The first element is the header row, whose stat values are
                    // the codes Table.formatHeader knows.
                    for (JsonElement j : jsonResponse) {
                        // Every key must be present. The first element that lacks one ends the
                        // loop.
                        JsonObject row = j.getAsJsonObject();
                        Table table = new Table(row.get("position").getAsString(),
                                row.get("name").getAsString(),
                                row.get("logo").getAsString(),
                                row.get("points").getAsString(),
                                row.get("played").getAsString(),
                                row.get("won").getAsString(),
                                row.get("drawn").getAsString(),
                                row.get("lost").getAsString(),
                                row.get("scored").getAsString(),
                                row.get("against").getAsString(),
                                row.get("history_1").getAsInt(),
                                row.get("history_2").getAsInt(),
                                row.get("history_3").getAsInt(),
                                row.get("history_4").getAsInt(),
                                row.get("history_5").getAsInt(),
                                row.get("type").getAsString());
                        data.add(table);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                data = null;
            }

            return data;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            final Fragment fragment = fragmentReference.get();
            // The fragment was collected, so there is no UI to update.
            if (fragment == null) return;
            ((TableListFragment)fragment).loadingDataUI();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            final Fragment fragment = fragmentReference.get();
            if (fragment == null) return;
            ((TableListFragment)fragment).loadedDataUI();
        }

        @Override
        protected void onPostExecute(ArrayList<Table> data) {
            super.onPostExecute(data);

            final Fragment fragment = fragmentReference.get();
            // UI work is skipped when the fragment is gone or detached.
            if (fragment != null && !fragment.isDetached()) {
                try {
                    if (data != null) {
                        ((TableListFragment)fragment).updateUI(data);
                    } else {
                        ((TableListFragment)fragment).loadedDataUI();
                        AppMsgSC.makeText(fragment.getActivity(), fragment.getContext().getString(R.string.net_error), AppMsgSC.STYLE_ACCENT).show();
                    }
                } catch (Exception e){
                    AppMsgSC.makeText(fragment.getActivity(), fragment.getContext().getString(R.string.net_error), AppMsgSC.STYLE_ACCENT).show();
                }
            }
        }
    }

}
