/*
 * Shows a list of match fixtures, downloaded as a JSON array, in a RecyclerView grid. In matchday
 * mode, full-width day headers group the fixtures. newInstance stores the URL and the mode as
 * arguments; onViewCreated reads them, builds the grid and the adapter, and starts a first load
 * while the adapter is empty. loadData runs a DownloadTask that parses fixtures off the UI thread
 * and reports back through loadingDataUI, updateUI or loadedDataUI; reLoadData clears the adapter
 * and forces a fresh download. The fragment is retained, so the adapter and task outlive a
 * configuration change; onStop cancels the task and onStart restarts a cancelled first load.
 */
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
import com.renbevo.sclib.adapter.FixtureAdapter;
import com.renbevo.sclib.object.Fixture;
import com.renbevo.sclib.util.AdsService;
import com.renbevo.sclib.util.AppMsgSC;
import com.renbevo.sclib.util.Downloader;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class FixtureGridFragment extends Fragment {

    /**
     * TYPE_FIXTURE gives each cell its own day label plus time; TYPE_MATCHDAY groups cells under
     * day headers and shows only the time. DownloadTask tests only for TYPE_MATCHDAY, so any other
     * value behaves as TYPE_FIXTURE.
     */
    public static final int TYPE_FIXTURE = 0;
    public static final int TYPE_MATCHDAY = 1;

    /**
     * Argument keys are protected so FixtureGridFragmentAd can fill the same bundle in its own
     * factory.
     */
    protected static final String URL_TAG = "url";
    protected static final String TYPE_TAG = "type";
    private FixtureAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Latest task started; loadData inspects it so that only one download runs at a time.
     */
    private DownloadTask downloadTask;
    private String url;
    private int type;
    private TextView textViewNoResults;

    /**
     * Values go into the arguments bundle rather than fields, so they are still there when the
     * system recreates the fragment; onViewCreated reads them back.
     */
    public static FixtureGridFragment newInstance(String url, int type) {
        FixtureGridFragment f = new FixtureGridFragment();
        Bundle args = new Bundle();
        args.putString(URL_TAG, url);
        args.putInt(TYPE_TAG, type);
        f.setArguments(args);
        return f;
    }

    public static FixtureGridFragment newInstance(String url) {
        return FixtureGridFragment.newInstance(url, TYPE_FIXTURE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps mAdapter and downloadTask across rotation, which lets
        // onViewCreated reuse loaded data instead of downloading again.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sc_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Load ads
        AdsService.loadAds(view);

        textViewNoResults = view.findViewById(R.id.textViewNoResults);

        // Arguments must have been set through newInstance; otherwise getArguments returns null
        // and this line throws.
        url = getArguments().getString(URL_TAG);
        type = getArguments().getInt(TYPE_TAG);

        // Retrieve the SwipeRefreshLayout
        mSwipeRefreshLayout =
                view.findViewById(R.id.swipeRefreshLayout);
        // Set the OnRefreshListener on the SwipeRefreshLayout
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        reLoadData();
                    }
                }
        );

        RecyclerView mRecyclerView = view.findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        // The span count comes from R.integer.fixtures_rows. VIEW_HEADER takes the whole row and
        // VIEW_ITEM takes a single cell.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), getActivity().getApplicationContext().getResources().getInteger(R.integer.fixtures_rows));

        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup reads mAdapter when the grid lays out, after the adapter is assigned
                // below. With fixtures_rows at 2, a header fills both columns and fixtures pair up
                // two per row.
                switch(mAdapter.getItemViewType(position)){
                    case FixtureAdapter.VIEW_HEADER:
                        return getActivity().getApplicationContext().getResources().getInteger(R.integer.fixtures_rows);
                    case FixtureAdapter.VIEW_ITEM:
                        return 1;
                    default:
                        return -1;
                }
            }
        });
        mRecyclerView.setLayoutManager(manager);

        // On a retained instance the adapter already holds data, so only its activity is pointed
        // at the new host.
        if (mAdapter == null) {
            mAdapter = new FixtureAdapter(new ArrayList<Fixture>(), R.layout.sc_fixture_row, R.layout.sc_fixture_header, getActivityFragment());
        } else {
            mAdapter.setActivity(getActivityFragment());
        }
        mRecyclerView.setAdapter(mAdapter);
        // If there is no data already saved load it
        if (mAdapter.getItemCount() <= 0) {
            // "false" lets the downloader answer from its cache.
            loadData(url, "false", type);
        }
    }

    @Override
    public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_list, menu);
        super.onCreateOptionsMenu(menu,inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            reLoadData();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Arguments travel as strings because the task takes String params; refresh is read with
     * Boolean.valueOf and type with Integer.valueOf. A call made while a task is still running is
     * silently ignored.
     */
    public void loadData(String url, String refresh, int type) {
        // Reload data only if previous task is done!
        if ((downloadTask == null) ||
                downloadTask.isCancelled() ||
                downloadTask.getStatus() == AsyncTask.Status.FINISHED) {
            downloadTask = new DownloadTask(this);
            downloadTask.execute(url, refresh, String.valueOf(type));
        }
    }

    /**
     * Does nothing until onViewCreated has read url from the arguments. Clearing first matters
     * because updateUI appends rather than replaces.
     */
    public void reLoadData() {
        if (url != null) {
            mAdapter.clear();
            // A load still running is cancelled, so the forced download is not refused.
            if (downloadTask != null) downloadTask.cancel(true);
            loadData(url, "true", type);
        }
    }

    public void loadedDataUI(){
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Hides the no-results text so that a previous empty result is not shown during a new load.
     */
    public void loadingDataUI(){
        textViewNoResults.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Items are appended to whatever the adapter holds. An empty list leaves the adapter untouched
     * and shows the no_results message.
     */
    public void updateUI(ArrayList<Fixture> items) {

        // Stopping swipe refresh
        mSwipeRefreshLayout.setRefreshing(false);

        if (items.isEmpty()){
            textViewNoResults.setVisibility(View.VISIBLE);
            textViewNoResults.setText(getString(R.string.no_results));
        }else {
            textViewNoResults.setVisibility(View.GONE);
            mAdapter.addItems(items);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A first load that onStop cancelled starts again when the screen comes back.
        if (downloadTask != null && downloadTask.isCancelled() && mAdapter.getItemCount() <= 0)
            loadData(url, "false", type);
    }

    /**
     * To cancel download if the App has been closed
     */
    @Override
    public void onStop() {
        // Cancelling makes AsyncTask call onCancelled instead of onPostExecute, which stops the
        // refresh spinner.
        super.onStop();
        // Cancel download files!!
        if (downloadTask != null)
            downloadTask.cancel(true);
    }

    /*
      Download fixtures in background
     */
    private static class DownloadTask extends AsyncTask<String, Void, ArrayList<Fixture>> {

        /**
         * A weak reference lets the fragment be collected while a download runs; every callback
         * returns early once it is gone.
         */
        private WeakReference<Fragment> fragmentReference;

        DownloadTask(Fragment fragment) {
            fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        protected ArrayList<Fixture> doInBackground(String... params) {
            ArrayList<Fixture> itemsList = new ArrayList<>();
            Fragment fragment = fragmentReference.get();
            if (fragment == null) return null;
            Context context = fragment.getContext();
            JsonArray result;
            String item_time;
            String item_host;
            String item_visitor;
            String item_host_goals;
            String item_visitor_goals;
            String item_host_img;
            String item_visitor_img;
            String item_url;
            String header_day;
            String prevResultDay = "";
            // Index of a fixture within its day, reset to 0 at each header. For example, two
            // Saturday fixtures and one Sunday fixture get 0, 1, 0. In fixture mode it never
            // resets, so it counts through the whole list.
            int current_matchday_in_day = 0;

            // Any exception ends the loop and null is returned, so a bad entry or a failed download
            // shows the network error.
            try {
                String url = params[0];
                Boolean refresh = Boolean.valueOf(params[1]);
                int type = Integer.valueOf(params[2]);

                // Dates must match this pattern with a numeric zone offset such as +0100; the
                // parsed instant is then shown in the device's time zone.
                SimpleDateFormat date_gmt_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.ENGLISH);

                // Follows the device's 12- or 24-hour setting.
                DateFormat dateTimeFormat = android.text.format.DateFormat.getTimeFormat(context);

                SimpleDateFormat displayFormatDate;
                // Headers use full day and month names; the abbreviated form keeps per-cell labels
                // short.
                if (type == TYPE_MATCHDAY) {
                    displayFormatDate = new SimpleDateFormat("EEEE d MMMM", Locale.getDefault());
                } else {
                    displayFormatDate = new SimpleDateFormat("EEE d MMM", Locale.getDefault());
                }

                // The cache setting is stored as a string and parsed as long. A non-numeric value
                // throws and yields the network error.
                result = Downloader.downloadAsJsonArrayWithCache(
                        context,
                        url,
                        Long.parseLong(PreferenceManager.getDefaultSharedPreferences(context).getString(
                                context.getString(R.string.list_fixtures),
                                context.getString(R.string.settings_fixtures_default))),
                        refresh, ((SCApp) fragment.getActivity().getApplication()).getLang());

                if (result != null) {
                    for (JsonElement item : result) {
                        Calendar dateTimeGMT = Calendar.getInstance();
                        // A date that does not match throws ParseException, which the catch below
                        // turns into a failed load.
                        dateTimeGMT.setTime(date_gmt_format.parse(item.getAsJsonObject().get("date_gmt").getAsString()));

                        if (type == TYPE_MATCHDAY) {
                            header_day = displayFormatDate.format(dateTimeGMT.getTime());
                            // A header is added whenever the formatted day differs from the
                            // previous entry's, so entries are expected in date order; unsorted
                            // input would repeat headers. The header Fixture carries the day text
                            // in the slot that fixtures use for their time.
                            if (!prevResultDay.equals(header_day)){
                                // Actual day header
                                itemsList.add(
                                        new Fixture(
                                                0,
                                                Fixture.TYPE_HEADER,
                                                0,
                                                "",
                                                header_day,
                                                "",
                                                "",
                                                "",
                                                "",
                                                "",
                                                "",
                                                ""
                                        )
                                );
                                prevResultDay = header_day;
                                current_matchday_in_day = 0;
                            }
                        } else {
                            header_day = displayFormatDate.format(dateTimeGMT.getTime());
                        }

                        if (type == TYPE_MATCHDAY) {
                            item_time = dateTimeFormat.format(dateTimeGMT.getTime());
                        } else {
                            // In fixture mode the cell text is the short day label, a space, then
                            // the time.
                            item_time = displayFormatDate.format(dateTimeGMT.getTime()) + " ";
                            item_time += dateTimeFormat.format(dateTimeGMT.getTime());
                        }

                        item_host = item.getAsJsonObject().get("host_name").getAsString();

                        item_visitor = item.getAsJsonObject().get("visitor_name").getAsString();

                        item_host_goals = item.getAsJsonObject().get("host_goals").getAsString();
                        item_visitor_goals = item.getAsJsonObject().get("visitor_goals").getAsString();

                        item_host_img = item.getAsJsonObject().get("host_logo").getAsString();

                        item_visitor_img = item.getAsJsonObject().get("visitor_logo").getAsString();

                        item_url = item.getAsJsonObject().get("url").getAsString();

                        // Gson's get returns null for a missing key. A missing id or name
                        // therefore throws, and the whole list fails.
                        Fixture fixture = new Fixture(
                                item.getAsJsonObject().get("id").getAsInt(),
                                Fixture.TYPE_ITEM,
                                current_matchday_in_day,
                                item.getAsJsonObject().get("name").getAsString(),
                                item_time,
                                item_host,
                                item_visitor,
                                item_host_goals,
                                item_visitor_goals,
                                item_host_img,
                                item_visitor_img,
                                item_url
                        );
                        // adding fixture to ArrayList
                        itemsList.add(fixture);
                        current_matchday_in_day++;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Null tells onPostExecute to show the network error instead of a list.
                itemsList = null;
            }
            return itemsList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Fragment fragment = fragmentReference.get();
            // onPreExecute runs on the UI thread before doInBackground starts, so the spinner
            // shows as soon as the task is executed.
            if (fragment == null) return; ((FixtureGridFragment)fragment).loadingDataUI();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            Fragment fragment = fragmentReference.get();
            // Runs after cancel in place of onPostExecute, so the spinner still stops.
            if (fragment == null) return; ((FixtureGridFragment)fragment).loadedDataUI();
        }

        @Override
        protected void onPostExecute(ArrayList<Fixture> result) {
            super.onPostExecute(result);
            Fragment fragment = fragmentReference.get();
            // Results arriving after the fragment is gone or detached are dropped.
            if (fragment == null || fragment.isDetached()) return;

            // Any exception while updating the views is reported as the network error rather than
            // crashing.
            try {
                if (result != null){
                    ((FixtureGridFragment)fragment).updateUI(result);
                }else{
                    ((FixtureGridFragment)fragment).loadedDataUI();
                    AppMsgSC.makeText(fragment.getActivity(), fragment.getContext().getString(R.string.net_error), AppMsgSC.STYLE_ACCENT).show();
                }
            } catch (Exception e) {
                AppMsgSC.makeText(fragment.getActivity(), fragment.getContext().getString(R.string.net_error), AppMsgSC.STYLE_ACCENT).show();
            }
        }
    }

    /**
     * When nested inside another fragment, the parent's activity is used; the adapter receives
     * this activity.
     */
    public FragmentActivity getActivityFragment(){
        if (getParentFragment() == null){
            return getActivity();
        }else{
            return getParentFragment().getActivity();
        }
    }
}
