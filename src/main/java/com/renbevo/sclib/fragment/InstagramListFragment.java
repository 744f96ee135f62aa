/*
 * Lists Instagram accounts from the url_instagram_list_v2 address in a vertical RecyclerView with
 * pull-to-refresh. On each view creation it first may show a one-time notice dialog, reuses the
 * retained adapter, and starts a load while the adapter is empty. loadData runs the inner
 * DownloadTask, which reads a setting, downloads a JSON array and turns each entry into an
 * InstagramListV2 for the adapter. Swipe or the refresh menu item clears the adapter and forces a
 * new download. onStop cancels the task and onStart restarts it if nothing was loaded.
 */
package com.renbevo.sclib.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.renbevo.sclib.R;
import com.renbevo.sclib.SCApp;
import com.renbevo.sclib.activity.SCHomeActivity;
import com.renbevo.sclib.adapter.InstagramListAdapter;
import com.renbevo.sclib.object.InstagramListV2;
import com.renbevo.sclib.util.AdsService;
import com.renbevo.sclib.util.AppMsgSC;
import com.renbevo.sclib.util.Downloader;

import java.util.ArrayList;

public class InstagramListFragment extends Fragment {

    private InstagramListAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Application context set in onViewCreated before the first load; the task uses it for
     * preferences and the downloader.
     */
    private Context context;
    /**
     * Latest download; loadData starts a new one only when this is null, cancelled or finished.
     */
    private DownloadTask task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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


        // Needs an SCHomeActivity host, since ShowChanges casts getActivity to it.
        ShowChanges();

        context = getActivity().getApplicationContext();

        // Load ads
        AdsService.loadAds(view);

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

        // Set the color scheme of the SwipeRefreshLayout
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.colorPrimary);

        RecyclerView mRecyclerView = view.findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Created only on the first view creation; a retained instance keeps its loaded accounts.
        if (mAdapter == null) {
            mAdapter = new InstagramListAdapter(new ArrayList<InstagramListV2>(), R.layout.sc_instagram_row_v2, getActivity());
        }
        mRecyclerView.setAdapter(mAdapter);
        // If there is no data already saved load it
        if (mAdapter.getItemCount() <= 0) {
            loadData("false");
        }
    }

    @Override
    public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_list, menu);
        super.onCreateOptionsMenu(menu,inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh follows the same clear, cancel and reload steps as reLoadData. Every item,
        // including non-refresh ones, is reported as handled.
        if (item.getItemId() == R.id.refresh) {
            mAdapter.clear();
            if (task != null)
                task.cancel(true);
            loadData("true");
        }
        return true;
    }

    public void reLoadData() {
        mAdapter.clear();
        // A load still running is cancelled, so the forced download is not refused.
        if (task != null)
            task.cancel(true);
        loadData("true");
    }

    /**
     * refresh is "true" or "false"; the task parses it with Boolean.valueOf and passes it to the
     * downloader.
     */
    void loadData(String refresh) {
        // Reload data only if previous task is done!
        if ((task == null) ||
                task.isCancelled() ||
                task.getStatus() == AsyncTask.Status.FINISHED) {
            task = new DownloadTask();
            task.execute(getString(R.string.url_instagram_list_v2), refresh);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A load that onStop cancelled starts again when the screen comes back.
        if (task != null && task.isCancelled() && mAdapter.getItemCount() <= 0)
            loadData("false");
    }

    /**
     * To cancel download if the App has been closed
     */
    @Override
    public void onStop() {
        // Cancelling routes the task to onCancelled, which stops the spinner.
        super.onStop();
        // Cancel download files!!
        if (task != null)
            task.cancel(true);
    }

    /*
        Download Instagram list in background
    */
    private class DownloadTask extends AsyncTask<String, Void, ArrayList<InstagramListV2>> {

        /**
         * Runs off the UI thread but calls the fragment's getString and getActivity. If the
         * fragment is detached, these throw and the catch returns null.
         */
        @Override
        protected ArrayList<InstagramListV2> doInBackground(String... params) {
            // Each entry needs string user, name and img fields; a missing one throws, and the
            // whole list becomes null.
            ArrayList<InstagramListV2> itemsList = new ArrayList<>();
            JsonArray result;
            String item_user;
            String item_name;
            String item_img;

            try {
                String url = params[0];
                Boolean refresh = Boolean.valueOf(params[1]);
                // The players setting is a string parsed as long. A non-numeric value throws and
                // yields the network error.
                String players = PreferenceManager.getDefaultSharedPreferences(context).getString(
                        getString(R.string.list_players),
                        getString(R.string.settings_players_default));

                // The parsed players value is passed as the downloader's cache argument, with the
                // language taken from SCApp.
                result = Downloader.downloadAsJsonArrayWithCache(
                        context,
                        url,
                        Long.parseLong(players),
                        refresh, ((SCApp) getActivity().getApplication()).getLang());
                if (result != null) {
                    for (JsonElement item : result) {
                        item_user = item.getAsJsonObject().get("user").getAsString();
                        item_name = item.getAsJsonObject().get("name").getAsString();
                        item_img = item.getAsJsonObject().get("img").getAsString();

                        InstagramListV2 account = new InstagramListV2(
                                item_user,
                                item_name,
                                item_img
                        );
                        // adding account to ArrayList
                        itemsList.add(account);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Null makes onPostExecute show the network error.
                itemsList = null;
            }
            return itemsList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the spinner even when the load was started in code rather than by a swipe.
            mSwipeRefreshLayout.setRefreshing(true);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mSwipeRefreshLayout.setRefreshing(false);
        }

        @Override
        protected void onPostExecute(ArrayList<InstagramListV2> result) {
            super.onPostExecute(result);

            // Stopping swipe refresh
            mSwipeRefreshLayout.setRefreshing(false);
            // Accounts are appended to the adapter, which the refresh paths clear beforehand.
            if (result != null){
                mAdapter.addItems(result);
            }else{
                AppMsgSC.makeText(getActivity(), getString(R.string.net_error), AppMsgSC.STYLE_ACCENT).show();
            }
        }
    }
    /**
     * The notice keeps appearing on each view creation until the user taps OK, which stores
     * instagram_changes as true; dismissing it with back leaves the flag false.
     */
    protected void ShowChanges() {

        // The default false means the dialog shows on first use.
        Boolean hasNewContentChanges = ((SCHomeActivity)getActivity()).getSharedPref().getBoolean("instagram_changes",false);

        if (!hasNewContentChanges){
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.instagram_changes_title)
                    .setMessage(R.string.instagram_changes_text)
                    .setCancelable(true)
                    .setPositiveButton(R.string.instagram_changes_ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    final SharedPreferences sp = ((SCHomeActivity) getActivity()).getSharedPref();
                                    sp.edit().putBoolean("instagram_changes", true).apply();
                                }
                            }).show();
        }
    }
}
