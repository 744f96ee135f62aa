/*
 * Shows a player ranking, chosen by type, as a pull-to-refresh list whose loading and state live
 * in a RankingViewModel rather than in the fragment. onCreate maps the type to a URL.
 * onViewCreated builds the list, gets the view model through a factory that takes that URL, and
 * observes two LiveData values. The ranking list is handed to the adapter, and a state code drives
 * the spinner and the no-results text. The swipe gesture and the menu refresh item both call
 * refresh on the view model, and the observers show its result.
 */
package com.renbevo.sclib.fragment;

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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renbevo.sclib.R;
import com.renbevo.sclib.adapter.RankingAdapter;
import com.renbevo.sclib.util.Constants;
import com.renbevo.sclib.viewmodel.RankingViewModel;

import java.util.ArrayList;

public class RankingListFragmentV2 extends Fragment {

    private static final String TAG = "RankingListFragmentV2";

    /**
     * Ranking types for newInstance. onCreate maps each one to a URL and sends any other non-zero
     * value to top scorers.
     */
    public static final int TYPE_GOALS = 1;
    public static final int TYPE_ASSISTS = 2;
    public static final int TYPE_MINUTES = 3;
    public static final int TYPE_APPEARANCES = 4;
    public static final int TYPE_PASSES = 5;

    private static final String TAG_TYPE = "fragment_type";

    private TextView textViewNoResults;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private RankingViewModel rankingViewModel;
    /**
     * Set once in onCreate and handed to the view model factory. ViewModelProvider calls the
     * factory only when this fragment has no RankingViewModel yet, so a later view keeps the first
     * URL.
     */
    private String url;

    public static RankingListFragmentV2 newInstance(Integer fragment_type) {

        RankingListFragmentV2 fragment = new RankingListFragmentV2();
        Bundle args = new Bundle();
        args.putInt(TAG_TYPE, fragment_type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment through ViewModelProvider(this), and retaining
        // the instance keeps url along with it.
        this.setRetainInstance(true);
        this.setHasOptionsMenu(true);

        int fragmentType;

        // Ranking type from the arguments
        if (getArguments() != null) {
            // A missing key and a stored 0 both give TYPE_GOALS, so fragmentType is always set
            // before the switch.
            fragmentType = getArguments().getInt(TAG_TYPE) != 0 ? getArguments().getInt(TAG_TYPE) : TYPE_GOALS;
        } else {
            // Default
            fragmentType = TYPE_GOALS;
        }

        switch(fragmentType){
            case TYPE_GOALS:
            default:
                // Top scorers
                url = getString(R.string.url_top_scorers);
                break;
            case TYPE_ASSISTS:
                // Top assistants
                url = getString(R.string.url_top_assistants);
                break;
            case TYPE_MINUTES:
                // Top minutes
                url = getString(R.string.url_top_minutes);
                break;
            case TYPE_APPEARANCES:
                // Top appearances
                url = getString(R.string.url_top_appearances);
                break;
            case TYPE_PASSES:
                // Top passes
                url = getString(R.string.url_top_passes);
                break;
        }

        Log.d(TAG, url);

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
        // The lambda reads rankingViewModel only when the gesture fires, and by then the code
        // below has assigned it.
        mSwipeRefreshLayout.setOnRefreshListener(() -> rankingViewModel.refresh());

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        // RecyclerView node with a vertical LinearLayoutManager
        RecyclerView recyclerView = rootView.findViewById(R.id.my_recycler_view);
        // Change will not depend on the content
        recyclerView.setHasFixedSize(true);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);

        // A new adapter is made for each view. LiveData delivers the current list again to the new
        // observer, so the rows come back without a new download.
        RankingAdapter mAdapter = new RankingAdapter(new ArrayList<>());
        recyclerView.setAdapter(mAdapter);

        // Get a new or existing ViewModel from the ViewModelProvider.
        rankingViewModel = new ViewModelProvider(this,
                new RankingViewModel.Factory(requireActivity().getApplication(), url))
                .get(RankingViewModel.class);

        // Update the rankings in the adapter.
        rankingViewModel.getList().observe(getViewLifecycleOwner(), rankings -> {
            // The text is only set here. It becomes visible only in the ERROR state, so an empty
            // list with DEFAULT state shows nothing.
            if (rankings.isEmpty()) {
                    textViewNoResults.setText(getString(R.string.no_results));
            }
            // The whole list from the view model is passed to the adapter each time it changes.
            mAdapter.setItems(rankings);
        });

        rankingViewModel.getState().observe(getViewLifecycleOwner(), state -> {
            // LOADING shows the spinner and hides the text, ERROR stops it and shows "no results",
            // DEFAULT stops it and hides the text. Other values change nothing.
            switch(state) {
                case Constants.LIST_STATE_LOADING:
                    mSwipeRefreshLayout.setRefreshing(true);
                    textViewNoResults.setVisibility(View.GONE);
                    break;
                case Constants.LIST_STATE_ERROR:
                    mSwipeRefreshLayout.setRefreshing(false);
                    textViewNoResults.setVisibility(View.VISIBLE);
                    textViewNoResults.setText(getString(R.string.no_results));
                    break;
                case Constants.LIST_STATE_DEFAULT:
                    mSwipeRefreshLayout.setRefreshing(false);
                    textViewNoResults.setVisibility(View.GONE);
                    break;
            }

        });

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
            // Same path as the swipe gesture, so the state observer shows the spinner.
            rankingViewModel.refresh();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
