package com.renbevo.sclib.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renbevo.sclib.R;
import com.renbevo.sclib.SCApp;
import com.renbevo.sclib.adapter.TableFragmentAdapter;
import com.renbevo.sclib.util.AnalyticsService;

/**
 * Tabbed tables screen: the league table, the evolution view and, depending on the Remote Config
 * value table_type, a cup table. The pages live in the child fragment manager, which the evolution
 * page relies on to reach the activity through getParentFragment().
 */
public class TableFragment extends Fragment {
    private static final String TAG = "TableFragment";
    private Integer type;

    public TableFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);

        // Read Remote Config _table_type_
        type = Integer.parseInt(
                ((SCApp)getActivity().getApplication()).getmFirebaseRemoteConfig()
                        .getString("table_type"));
        Log.d(TAG, "table_type: " + type.toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sc_pagerindicator, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewPager viewPager = view.findViewById(R.id.fm__pager);
        TableFragmentAdapter pagerAdapter = new TableFragmentAdapter(
                getChildFragmentManager(), getTitles(), getActivity().getApplicationContext(), type);

        // The page-change listener below fires only on changes, so the initial page (index 0) is
        // reported here.
        AnalyticsService.sendScreenName(
                (SCApp) getActivity().getApplication(),
                getActivity().getApplicationContext().getString(R.string.ga_tables) + "/" + getTitles()[0]);
        viewPager.setAdapter(pagerAdapter);

        final TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {}

            public void onPageScrolled(int position, float positionOffset,int positionOffsetPx) {}

            public void onPageSelected(int position) {
                AnalyticsService.sendScreenName(
                        (SCApp) getActivity().getApplication(),
                        getActivity().getApplicationContext().getString(R.string.ga_tables) + "/" + getTitles()[position]);
            }
        });
    }

    /**
     * One title per page TableFragmentAdapter builds: the cup tab is there only for table_champions
     * and table_europa, since for any other type the adapter has no third page.
     */
    private String[] getTitles() {
        Resources resources = getActivity().getApplicationContext().getResources();
        if (type == resources.getInteger(R.integer.table_champions))
            return new String[]{
                    resources.getString(R.string.title_League),
                    resources.getString(R.string.title_Evolution),
                    resources.getString(R.string.title_Champions)
            };
        else if (type == resources.getInteger(R.integer.table_europa))
            return new String[]{
                    resources.getString(R.string.title_League),
                    resources.getString(R.string.title_Evolution),
                    resources.getString(R.string.title_Europa_League)
            };
        else
            return new String[]{
                    resources.getString(R.string.title_League),
                    resources.getString(R.string.title_Evolution)
            };
    }
}
