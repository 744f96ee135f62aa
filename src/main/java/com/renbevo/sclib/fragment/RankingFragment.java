/*
 * Hosts four ranking pages in a ViewPager with matching tabs. It reports a screen name to
 * analytics for the first page when the view is built and for each page the user selects. The
 * fragment is retained, yet the pager adapter is rebuilt with the child fragment manager on every
 * new view. Titles come from string resources and feed both the adapter and the analytics names.
 */
package com.renbevo.sclib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renbevo.sclib.R;
import com.renbevo.sclib.SCApp;
import com.renbevo.sclib.adapter.RankingFragmentAdapter;
import com.renbevo.sclib.util.AnalyticsService;

public class RankingFragment extends Fragment {

    protected ViewPager pager;
    protected RankingFragmentAdapter mAdapter;

    public RankingFragment() {
        // Required empty public constructor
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
        return inflater.inflate(R.layout.sc_pagerindicator, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pager = view.findViewById(R.id.fm__pager);
        mAdapter = new RankingFragmentAdapter(getChildFragmentManager(), getTitles(), requireActivity().getApplicationContext());
        // Sends "<ga_rankings>/<first title>" at once, because the listener added below reports
        // only later page selections.
        AnalyticsService.sendScreenName((SCApp) requireActivity().getApplication(),getActivity().getApplicationContext().getString(R.string.ga_rankings) + "/" + getTitles()[0]);
        pager.setAdapter(mAdapter);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The position indexes the title array, so the pager must have no more pages than
                // the four titles.
                AnalyticsService.sendScreenName((SCApp) requireActivity().getApplication(),getActivity().getApplicationContext().getString(R.string.ga_rankings) + "/" + getTitles()[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds the titles afresh on each call from the application's resources, in the order
     * scorers, assists, minutes played, appearances; index 0 names the page reported first.
     */
    private String[] getTitles() {
        String[] titles = new String[4];
        titles[0] = getActivity().getApplicationContext().getResources().getString(R.string.title_Top_Scorers);
        titles[1] = getActivity().getApplicationContext().getResources().getString(R.string.title_Top_Assistants);
        titles[2] = getActivity().getApplicationContext().getResources().getString(R.string.title_Top_Minutes_Played);
        titles[3] = getActivity().getApplicationContext().getResources().getString(R.string.title_Top_Appearances);
        return titles;
    }

}
