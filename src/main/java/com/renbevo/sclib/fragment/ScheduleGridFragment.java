/*
 * Shows the upcoming fixtures in a grid that a background download of the schedule fills.
 * onViewCreated sets up the grid with a column count and spacing from resources, then starts the
 * first load when the adapter is empty. The swipe gesture and the menu refresh item clear the rows
 * and force a new download. DownloadTask holds the fragment weakly and turns each JSON object into
 * a Fixture with a date and time formatted for the device. On the main thread it passes the list
 * to updateUI or shows a network error. The instance is retained, so downloadTask and the adapter
 * survive configuration changes.
 */
package com.renbevo.sclib.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.renbevo.sclib.R;
import com.renbevo.sclib.SCApp;
import com.renbevo.sclib.adapter.ScheduleAdapter;
import com.renbevo.sclib.object.Fixture;
import com.renbevo.sclib.util.AppMsgSC;
import com.renbevo.sclib.util.Downloader;
import com.renbevo.sclib.util.GridSpacingItemDecoration;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ScheduleGridFragment extends Fragment {

    /**
     * Log tag, also read by the static DownloadTask.
     */
    public static String TAG = "ScheduleGridFragment";

    /**
     * Handle to the latest load, null until the first one. loadData checks it, and reLoadData and
     * onStop cancel it.
     */
    private DownloadTask downloadTask;

    private TextView textViewNoResults;

    /**
     * Kept across view rebuilds of the retained fragment, so loaded fixtures come back without a
     * download.
     */
    private ScheduleAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRetainInstance(true);
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.sc_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        textViewNoResults = rootView.findViewById(R.id.textViewNoResults);

        mSwipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reLoadData();
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        // RecyclerView node with a GridLayoutManager
        RecyclerView recyclerView = rootView.findViewById(R.id.my_recycler_view);
        // Change will not depend on the content
        recyclerView.setHasFixedSize(true);

        // Calculate the number of columns
        int mColumnas = getActivity().getApplicationContext().getResources().getInteger(R.integer.fixtures_rows);

        // The column count comes from the fixtures_rows integer resource, so it can differ by
        // screen configuration.
        final GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), mColumnas);
        recyclerView.setLayoutManager(mLayoutManager);

        // Define space between columns
        int spanCount = getActivity().getApplicationContext().getResources().getInteger(R.integer.fixtures_rows);
        // The decoration is given the same count as the layout manager so that its spacing matches
        // the columns.
        int spacing = getResources().getDimensionPixelSize(R.dimen.margin_content_rows_horizontal);
        boolean includeEdge = false;
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));

        // Only the first view creates the adapter. Later views reuse it and its rows.
        if (mAdapter == null)
            mAdapter = new ScheduleAdapter(new ArrayList<Fixture>());
        recyclerView.setAdapter(mAdapter);

        // Loads only into an empty list, so a rotation with fixtures shown does not download
        // again.
        if (mAdapter.getItemCount() <= 0)
            // Load data
            loadData(false);
    }

    public void reLoadData(){
        // updateUI appends, so clearing first keeps a refresh from duplicating fixtures. A load
        // still running is cancelled, so the forced download is not refused.
        mAdapter.clear();
        if (downloadTask != null) downloadTask.cancel(true);
        loadData(true);
    }

    /**
     * The flag is sent as a string because the task takes strings. A null flag becomes "null",
     * which Boolean.valueOf reads as false, so the cache may be used.
     */
    private void loadData(Boolean forceFetchData){

        // A new task starts only when there is none, the last one was cancelled, or it has
        // finished. A call made while a task runs is dropped, and each load needs a new instance.
        if (downloadTask == null || downloadTask.isCancelled() || downloadTask.getStatus() == AsyncTask.Status.FINISHED) {
            downloadTask = new ScheduleGridFragment.DownloadTask(ScheduleGridFragment.this);
            // Time to load data
            downloadTask.execute(String.valueOf(forceFetchData));
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // A first load that onStop cancelled starts again when the screen comes back.
        if (downloadTask != null && downloadTask.isCancelled() && mAdapter.getItemCount() <= 0)
            loadData(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // After cancel, onCancelled stops the spinner in place of onPostExecute. onStart restarts
        // the load if the grid is still empty.
        if (downloadTask != null) downloadTask.cancel(true);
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
     * Stops the spinner and leaves the rows alone. Used after a cancel or a failed download.
     */
    public void loadedDataUI(){
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void loadingDataUI() {
        textViewNoResults.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Adds fixtures to those already shown, which is why reLoadData clears first. An empty result
     * shows the no-fixtures text and keeps any rows.
     */
    public void updateUI(ArrayList<Fixture> data){

        mSwipeRefreshLayout.setRefreshing(false);

        if(data.isEmpty()) {
            textViewNoResults.setVisibility(View.VISIBLE);
            textViewNoResults.setText(getString(R.string.next_macthes_no_results));
        } else {
            textViewNoResults.setVisibility(View.GONE);
            mAdapter.addItems(data);
        }
    }

    /**
     * The class is static, so it holds no hidden reference to the fragment. The weak reference
     * lets a closed fragment be collected during a download. Its single parameter is the force
     * flag.
     */
    private static class DownloadTask extends AsyncTask<String, Void, ArrayList<Fixture>>{

        private WeakReference<Fragment> fragmentReference;

        DownloadTask(Fragment fragment){
            fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        protected ArrayList<Fixture> doInBackground(String... strings) {

            ArrayList<Fixture> data = new ArrayList<>();

            final Fragment fragment = fragmentReference.get();
            // If the fragment is gone, null is returned, and onPostExecute finds no fragment to
            // report to.
            if (fragment == null) return null;

            final Context context = fragment.getContext();

            // Any failure is caught and null is returned, so the network error shows. This includes
            // a non-numeric preference, a malformed date or a missing field.
            try {

                // Only "true" (in any case) forces a fetch. Any other string allows a cached
                // response.
                Boolean forceFetchData = Boolean.valueOf(strings[0]);

                // Input must be a date and time followed by a numeric zone such as +0000. Parsing
                // applies that zone, so the output below shows the kickoff in the device's time
                // zone.
                SimpleDateFormat formatInput = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.ENGLISH);
                // Follows the device's 12 or 24 hour setting. The day label uses the default
                // locale.
                DateFormat formatTime = android.text.format.DateFormat.getTimeFormat(context);
                SimpleDateFormat formatOutput = new SimpleDateFormat("EEE d MMM", Locale.getDefault());

                // Fetch JsonArray
                String listFixtures =  PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.list_fixtures), context.getString(R.string.settings_fixtures_default));

                Log.d(TAG, context.getString(R.string.url_schedule));

                // The third argument is a long parsed from the list_fixtures preference, falling
                // back to settings_fixtures_default. A non-numeric value throws. The language
                // comes from the application, which is cast to SCApp.
                JsonArray jsonResponse = Downloader.downloadAsJsonArrayWithCache(context,
                        context.getString(R.string.url_schedule),
                        Long.parseLong(listFixtures),
                        forceFetchData,
                        ((SCApp)fragment.getActivity().getApplication()).getLang());

                // A null response is not an error. The empty list makes updateUI show the
                // no-fixtures text.
                if (jsonResponse != null) {
                    // Parse JSON array
                    for (JsonElement j : jsonResponse) {

                        // The calendar only holds the parsed Date, so cal.getTime() gives the same
                        // instant as dateInput.
                        Calendar cal = Calendar.getInstance();
                        // A missing or malformed date_gmt throws and ends the loop with the
                        // network error.
                        Date dateInput = formatInput.parse(j.getAsJsonObject().get("date_gmt").getAsString());
                        cal.setTime(dateInput);
                        String finalDate = formatOutput.format(cal.getTime()) + " " + formatTime.format(cal.getTime());
                        // id, name, host_name, visitor_name, host_logo and visitor_logo must be
                        // JSON primitives. If one is missing or null, the getter throws and the
                        // whole load fails. The other constructor arguments are fixed: 0 and empty
                        // strings.
                        Fixture item = new Fixture(j.getAsJsonObject().get("id").getAsInt(),
                                Fixture.TYPE_ITEM,
                                0,
                                j.getAsJsonObject().get("name").getAsString(),
                                finalDate,
                                j.getAsJsonObject().get("host_name").getAsString(),
                                j.getAsJsonObject().get("visitor_name").getAsString(),
                                "",
                                "",
                                j.getAsJsonObject().get("host_logo").getAsString(),
                                j.getAsJsonObject().get("visitor_logo").getAsString(),
                                "");

                        data.add(item);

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
            if (fragment == null) return;
            ((ScheduleGridFragment)fragment).loadingDataUI();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            final Fragment fragment = fragmentReference.get();
            if (fragment == null) return;
            ((ScheduleGridFragment)fragment).loadedDataUI();
        }

        @Override
        protected void onPostExecute(ArrayList<Fixture> data) {
            super.onPostExecute(data);

            final Fragment fragment = fragmentReference.get();
            // A detached fragment gets no update. A null data value means the background step
            // failed.
            if (fragment != null && !fragment.isDetached()) {
                try {
                    if (data != null) {
                        ((ScheduleGridFragment)fragment).updateUI(data);
                    } else {
                        ((ScheduleGridFragment)fragment).loadedDataUI();
                        AppMsgSC.makeText(fragment.getActivity(), fragment.getContext().getString(R.string.net_error), AppMsgSC.STYLE_ACCENT).show();
                    }
                } catch (Exception e){
                    // An exception thrown while updating the grid also ends in the network error
                    // message.
                    AppMsgSC.makeText(fragment.getActivity(), fragment.getContext().getString(R.string.net_error), AppMsgSC.STYLE_ACCENT).show();
                }
            }
        }
    }

}
