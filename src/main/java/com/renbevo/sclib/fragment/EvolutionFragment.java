/*
 * Shows two evolution lines side by side: the app's own team, and a comparison team picked from a
 * spinner in the options menu. A DownloadTask fetches a JSON array and turns it into a map from
 * team id to a list of positions, which RefreshLines then hands to the two EvolutionLine views.
 * The fragment keeps its instance across configuration changes, so a recreated view redraws the
 * map it already holds instead of downloading again. Pull to refresh and the refresh menu item
 * force a new download, onStop cancels a running one, and onStart restarts a first load that was
 * cancelled.
 */
package com.renbevo.sclib.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.renbevo.sclib.R;
import com.renbevo.sclib.SCApp;
import com.renbevo.sclib.activity.SCHomeActivity;
import com.renbevo.sclib.util.AppMsgSC;
import com.renbevo.sclib.util.Downloader;
import com.renbevo.sclib.util.EvolutionLine;

import java.util.ArrayList;

public class EvolutionFragment extends Fragment{
    private Context context;
    /**
     * Team id to that team's positions, in the order the JSON gives them; empty until a download
     * succeeds.
     */
    private SparseArray<ArrayList<Integer>> evolutions;
    private EvolutionLine evolutionLine1, evolutionLine2;
    private String url;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * At most one download runs at a time; loadData refuses to start another while this one is
     * pending or running.
     */
    private DownloadTask task;
    /**
     * Zero means no comparison team, which leaves the second line empty.
     */
    private Integer compareTeam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps evolutions and compareTeam alive when the view is rebuilt.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        evolutions = new SparseArray<>();
        compareTeam = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sc_evolution, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        url = getString(R.string.url_evolutions);

        evolutionLine1 = view.findViewById(R.id.sc_evolution_line1);
        evolutionLine2 = view.findViewById(R.id.sc_evolution_line2);
        // The application context is used by the background task for preferences and the download.
        context = getActivity().getApplicationContext();

        //SwipeRefreshLayout
        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        //SetOnRefreshListener
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        reLoadData();
                    }
                }
        );

        // An empty map means nothing has loaded yet, so a download starts; otherwise the retained
        // data is simply redrawn.
        if (evolutions.size() <= 0) {
            // The flag is passed as a string and read with Boolean.valueOf in doInBackground;
            // "false" lets the download use its cache.
            loadData(url, "false");
        } else {
            RefreshLines();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        inflater.inflate(R.menu.fragment_evolution, menu);
        inflater.inflate(R.menu.fragment_list, menu);

        MenuItem myActionMenuItem = menu.findItem(R.id.fm__compare);
        // The fm__compare item's action view must be a Spinner for this cast to succeed.
        final Spinner actionView = (Spinner) MenuItemCompat.getActionView(myActionMenuItem);

        // Using toolbar as ActionBar
        ActionBar actionBar = ((SCHomeActivity)getParentFragment().getActivity()).getSupportActionBar();

        // Adapter for spinner
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                actionBar.getThemedContext(),
                R.array.values_teams,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        actionView.setAdapter(adapter);

        // Load selection
        final String[] keys = getResources().getStringArray(R.array.keys_teams);
        // keys_teams runs parallel to values_teams, so spinner position i stands for team keys[i].
        // With keys {"0","7","9"} and compareTeam 9, position 2 is selected; with no match the
        // spinner keeps its default position, and if keys repeat, the last match wins.
        Integer selectionNumber = 0;
        for (String key : keys) {
            if (Integer.parseInt(key) == compareTeam) {
                actionView.setSelection(selectionNumber);
            }
            selectionNumber++;
        }

        actionView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A pick stores that team and redraws only the second line; picking key "0" clears
                // it.
                RefreshLine2(Integer.parseInt(keys[i]));
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            reLoadData();
        }

        return true;
    }


    private void RefreshLines() {
        // The app's team id comes from a resource; if the map has no entry for it, get returns
        // null and that null is passed on.
        evolutionLine1.SetData(
                evolutions.get(context.getResources().getInteger(R.integer.team_app)));
        RefreshLine2();
    }

    private void RefreshLine2() {
        // The null check comes first because compareTeam != 0 unboxes the Integer and would throw
        // on null.
        if ((compareTeam != null) && (compareTeam != 0)) {
            evolutionLine2.SetData(evolutions.get(compareTeam));
        }
        else {
            evolutionLine2.SetData(null);
        }
    }

    public void RefreshLine2(Integer team) {
        compareTeam = team;
        RefreshLine2();
    }

    // Execute DownloadTask AsyncTask
    public void loadData(String options, String refresh) {
        // A pending or running task makes this call do nothing; a cancelled or finished one is
        // replaced by a new task.
        if (task == null || task.isCancelled() || task.getStatus() == AsyncTask.Status.FINISHED){
            task = new DownloadTask();
            task.execute(options, refresh);
        }
    }

    // Reload data
    public void reLoadData() {
        // A load still running is cancelled, so the forced download is not refused.
        if (task != null) task.cancel(true);
        // url is set only in onViewCreated, so a refresh before that point does nothing.
        if (url != null)
            loadData(url, "true");
    }

    @Override
    public void onStart() {
        super.onStart();
        // A first load that onStop cancelled starts again when the screen comes back.
        if (task != null && task.isCancelled() && evolutions.size() <= 0) loadData(url, "false");
    }

    @Override
    public void onStop() {
        super.onStop();
        if (task != null) {
            // Cancelling routes the task's end to onCancelled instead of onPostExecute, so a late
            // result never touches a stopped screen.
            task.cancel(true);
        }
    }

    private class DownloadTask extends AsyncTask<String, Void, SparseArray<ArrayList<Integer>>> {

        @Override
        protected SparseArray<ArrayList<Integer>> doInBackground(String... strings) {
            // If an exception is thrown, null is returned, so the error shows and the lines keep
            // their data.
            SparseArray<ArrayList<Integer>> teams = new SparseArray<>();
            try {
                String url = strings[0];
                // Only a string equal to "true", ignoring case, gives true; any other string gives
                // false.
                Boolean forceRefresh = Boolean.valueOf(strings[1]);
                String settings_key = getString(R.string.list_tables);
                String settings_default = getString(R.string.settings_fixtures_default);
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                // The stored setting is parsed as a long below; a value that is not a number
                // throws, and the catch turns that into a null result.
                String value = prefs.getString(settings_key, settings_default);

                JsonArray fullList = Downloader.downloadAsJsonArrayWithCache(
                        context, url, Long.parseLong(value), forceRefresh,
                        ((SCApp) getActivity().getApplication()).getLang());
                // A null list leaves teams empty, not null, so no error is shown and both lines
                // receive null from the empty map.
                if (fullList != null) {
                    // Each entry holds a "team" int and a "positions" array. For example,
                    // {"team":3,"positions":[5,4,2]} stores key 3 with [5,4,2], and a later entry
                    // for the same team replaces the earlier one.
                    for (JsonElement entry : fullList) {
                        ArrayList<Integer> list = new ArrayList<>();
                        JsonArray array = entry.getAsJsonObject().get("positions").getAsJsonArray();
                        for (JsonElement position : array) {
                            list.add(position.getAsInt());
                        }
                        teams.put(entry.getAsJsonObject().get("team").getAsInt(), list);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                teams = null;
            }

            return teams;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner runs from here until onPostExecute or onCancelled turns it off.
            mSwipeRefreshLayout.setRefreshing(true);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mSwipeRefreshLayout.setRefreshing(false);
        }

        @Override
        protected void onPostExecute(SparseArray<ArrayList<Integer>> result) {
            super.onPostExecute(result);
            mSwipeRefreshLayout.setRefreshing(false);
            if (result != null) {
                // The whole map is replaced, so teams missing from the new data drop out of the
                // view.
                evolutions = result;
                RefreshLines();
            } else {
                // A null result means the download or parsing threw; the lines keep their previous
                // data.
                AppMsgSC.makeText(getActivity(), getString(R.string.net_error), AppMsgSC.STYLE_ACCENT)
                        .show();
            }
        }
    }
}
