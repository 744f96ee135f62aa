/*
 * Shows a list of players in a swipe-to-refresh RecyclerView, filled by a background download of a
 * JSON array that is parsed into Player objects and appended to a PlayerAdapter. The fragment is
 * retained, so the adapter and the task outlive a rebuilt view, and onViewCreated downloads only
 * when the adapter is empty. A swipe or the refresh menu item clears the list and forces a new
 * download. onStop cancels the task and onStart restarts it if nothing loaded. The adapter calls
 * back through onFlip to scroll a row to the top.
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
import com.renbevo.sclib.adapter.PlayerAdapter;
import com.renbevo.sclib.object.Player;
import com.renbevo.sclib.util.AdsService;
import com.renbevo.sclib.util.AppMsgSC;
import com.renbevo.sclib.util.Downloader;

import java.util.ArrayList;

public class PlayerListFragment extends Fragment implements PlayerAdapter.onFlipListener {

    /**
     * Application context set in onViewCreated; the background task reads preferences and
     * downloads with it, so the view must be created before any load starts.
     */
    private Context context;

    private PlayerAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Current or last download. loadData starts a new one only when this is absent, cancelled or
     * finished, and onStart and onStop check it to resume or halt a load.
     */
    private DownloadTask task;

    public PlayerListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so mAdapter and task keep their values when the
        // activity is recreated and the rows need not be downloaded again.
        setRetainInstance(true);
        // Needed for onCreateOptionsMenu to be called and the refresh item to appear.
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
        context = requireActivity().getApplicationContext();
        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        reLoadData();
                    }
                }
        );
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRecyclerView = view.findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A retained fragment already has its adapter when it gets a new view; reusing it keeps
        // the loaded rows. This fragment is passed as the flip listener.
        if(mAdapter == null) {
            mAdapter = new PlayerAdapter(new ArrayList<>(), R.layout.sc_player_row, this);
        }
        mRecyclerView.setAdapter(mAdapter);
        // Only an empty list triggers a download, and it does not force one ("false").
        if(mAdapter.getItemCount() <= 0){
            loadData("false");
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
        // Returns true for every item, refresh or not, so the event is reported as handled.
        return true;
    }

    public void reLoadData(){
        // Clears first because onPostExecute appends, so the refreshed results replace the old
        // rows. A load still running is cancelled, so the forced download is not refused.
        mAdapter.clear();
        if(task != null) task.cancel(true);
        loadData("true");
    }

    /**
     * The flag travels as text because both task parameters are strings; doInBackground turns it
     * back with Boolean.valueOf. A call while a task is still pending does nothing, for example
     * onViewCreated after a rotation while the first download runs.
     */
    void loadData(final String forceDownload){
        if(task == null || task.isCancelled() || task.getStatus() == AsyncTask.Status.FINISHED){
            task = new DownloadTask();
            // The players URL is the first parameter and the force flag the second; doInBackground
            // reads them at those positions.
            task.execute(getString(R.string.url_players), forceDownload);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A load that onStop cancelled starts again when the screen comes back.
        if(task != null && task.isCancelled() && mAdapter.getItemCount() <= 0){
            loadData("false");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(task != null){
            // A cancelled task never reaches onPostExecute and onCancelled stops the spinner. An
            // interrupted load leaves the list empty, so onStart starts it again.
            task.cancel(true);
        }
    }

    /**
     * Downloads off the main thread and hands the parsed list, or null on failure, to
     * onPostExecute on the main thread, where the spinner stops and the rows are added.
     */
    private class DownloadTask extends AsyncTask<String, Void, ArrayList<Player>> {

        @Override
        protected ArrayList<Player> doInBackground(String... params) {
            ArrayList<Player> playerList = new ArrayList<>();
            try {
                String url = params[0];
                Boolean forceDownload = Boolean.valueOf(params[1]);
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                // The preference holds a number as text. Long.parseLong turns it into the value
                // passed to the cached download, together with the app language from SCApp. A
                // non-numeric value throws and ends in the network error like any other failure.
                String entry_values = preferences.getString(getString(R.string.list_players), getString(R.string.settings_players_default));
                JsonArray results = Downloader.downloadAsJsonArrayWithCache(context, url, Long.parseLong(entry_values), forceDownload, ((SCApp) getActivity().getApplication()).getLang());
                // A null array adds no rows but still counts as success, so no error is shown and
                // the spinner just stops.
                if (results != null) {
                    for (JsonElement item : results) {
                        // Every key must be present and of the right type, with names spelled
                        // exactly as written here. A missing or mistyped field throws, which ends
                        // in the network error.
                        Player player = new Player(item.getAsJsonObject().get("name").getAsString(),
                                item.getAsJsonObject().get("fullname").getAsString(),
                                item.getAsJsonObject().get("country_es").getAsString(),
                                item.getAsJsonObject().get("country_en").getAsString(),
                                item.getAsJsonObject().get("number").getAsInt(),
                                item.getAsJsonObject().get("position_es").getAsString(),
                                item.getAsJsonObject().get("position_en").getAsString(),
                                item.getAsJsonObject().get("birthday").getAsString(),
                                item.getAsJsonObject().get("height").getAsInt(),
                                item.getAsJsonObject().get("weight").getAsInt(),
                                item.getAsJsonObject().get("image").getAsString(),
                                item.getAsJsonObject().get("appearances").getAsInt(),
                                item.getAsJsonObject().get("starting").getAsInt(),
                                item.getAsJsonObject().get("subins").getAsInt(),
                                item.getAsJsonObject().get("substituted").getAsInt(),
                                item.getAsJsonObject().get("minutes").getAsInt(),
                                item.getAsJsonObject().get("goals_sco").getAsInt(),
                                item.getAsJsonObject().get("goals_con").getAsInt(),
                                item.getAsJsonObject().get("saves").getAsInt(),
                                item.getAsJsonObject().get("penalties_suf").getAsInt(),
                                item.getAsJsonObject().get("penalties_com").getAsInt(),
                                item.getAsJsonObject().get("penalties_sho").getAsInt(),
                                item.getAsJsonObject().get("penalties_sco").getAsInt(),
                                item.getAsJsonObject().get("fouls_suf").getAsInt(),
                                item.getAsJsonObject().get("fouls_com").getAsInt(),
                                item.getAsJsonObject().get("yelllow_cards").getAsInt(),
                                item.getAsJsonObject().get("red_cards").getAsInt(),
                                item.getAsJsonObject().get("assists").getAsInt(),
                                item.getAsJsonObject().get("passes").getAsInt(),
                                item.getAsJsonObject().get("passes_suc").getAsInt(),
                                item.getAsJsonObject().get("clearances").getAsInt(),
                                item.getAsJsonObject().get("interceptions").getAsInt(),
                                item.getAsJsonObject().get("losts").getAsInt(),
                                item.getAsJsonObject().get("shots").getAsInt(),
                                item.getAsJsonObject().get("dribbles_att").getAsInt(),
                                item.getAsJsonObject().get("dribbles_suc").getAsInt(),
                                item.getAsJsonObject().get("offsides").getAsInt());

                        playerList.add(player);
                    }
                }
            } catch (Exception e) {
                // Any failure is logged and null is returned, so onPostExecute shows the error.
                e.printStackTrace();
                playerList = null;
            }
            return playerList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Turns the spinner on for every load, not only loads started by a swipe.
            mSwipeRefreshLayout.setRefreshing(true);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Only stops the spinner; rows already shown stay and nothing is appended.
            mSwipeRefreshLayout.setRefreshing(false);
        }

        @Override
        protected void onPostExecute(ArrayList<Player> players) {
            super.onPostExecute(players);

            mSwipeRefreshLayout.setRefreshing(false);

            if(players != null) {
                mAdapter.addItems(players);
            }else{
                // On failure the list keeps whatever rows it had and a styled message reports the
                // error.
                AppMsgSC.makeText(requireActivity(), getString(R.string.net_error),AppMsgSC.STYLE_ACCENT).show();
            }
        }
    }

    /**
     * Finds the attached row whose tag is the very same object (compared with ==, not equals) and
     * scrolls by that row's top offset, which brings it to the top of the list. If several rows
     * match, the last one wins. A row scrolled off screen is not among the children, so nothing
     * moves. For example, a row whose top is at 240 px scrolls the list by 240 px.
     */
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
