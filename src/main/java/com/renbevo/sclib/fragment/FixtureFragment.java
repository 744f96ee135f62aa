/*
 * Builds a tabbed fixtures screen whose set of tabs depends on an integer "fixture_type" read from
 * Firebase Remote Config in onCreate. getTitles maps that type to an ordered list of competition
 * titles. The titles and type go to a FixtureFragmentAdapter that drives the ViewPager, and a
 * TabLayout mirrors the pager. The first page is reported to analytics when the view is built, and
 * each later page change reports its own title.
 */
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
import com.renbevo.sclib.adapter.FixtureFragmentAdapter;
import com.renbevo.sclib.util.AnalyticsService;

public class FixtureFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the language.
     */
    protected static final String TAG_LANG = "lang";
    private static final String TAG = "FixtureFragment";
    /**
     * Read once in onCreate; because the instance is retained, it keeps its value across view
     * rebuilds.
     */
    private Integer type;

    static public FixtureFragment newInstance(String lang) {
        FixtureFragment fragment = new FixtureFragment();

        Bundle args = new Bundle();
        args.putString(TAG_LANG, lang);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);

        // Read Remote Config _fixture_type_
        type = Integer.parseInt(
                ((SCApp)getActivity().getApplication()).getmFirebaseRemoteConfig()
                        .getString("fixture_type"));
        Log.d(TAG, "fixture_type: " + type.toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sc_pagerindicator, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewPager viewPager = view.findViewById(R.id.fm__pager);
        // The adapter receives the titles and the type together, so the number and order of its
        // pages have to match getTitles.
        FixtureFragmentAdapter pagerAdapter = new FixtureFragmentAdapter(
                getChildFragmentManager(), getTitles(), getActivity().getApplicationContext(), type);

        // Only the first title is reported here; the listener added below reports pages as they
        // are selected.
        AnalyticsService.sendScreenName(
                (SCApp) getActivity().getApplication(),
                getActivity().getApplicationContext().getString(R.string.ga_fixtures) + "/" + getTitles()[0]);
        viewPager.setAdapter(pagerAdapter);

        final TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        // The tabs take their labels from the pager adapter.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {}

            public void onPageScrolled(int position, float positionOffset,int positionOffsetPx) {}

            public void onPageSelected(int position) {
                // The screen name joins the fixtures label, a slash and the selected page's title;
                // getTitles rebuilds the array on each call.
                AnalyticsService.sendScreenName(
                        (SCApp) getActivity().getApplication(),
                        getActivity().getApplicationContext().getString(R.string.ga_fixtures) + "/" + getTitles()[position]);
            }
        });
    }


    private String[] getTitles() {
        Resources resources = getActivity().getApplicationContext().getResources();
        // type is unboxed and compared by value with each resource integer. For example, a type
        // equal to fixtures_europa yields League, Europa League and Cup in that order. League
        // always comes first, and a type matching no branch falls back to the two tabs League and
        // Cup.
        if (type == resources.getInteger(R.integer.fixtures_champions))
            return new String[]{
                    resources.getString(R.string.title_League),
                    resources.getString(R.string.title_Champions),
                    resources.getString(R.string.title_Cup)
            };
        else if (type == resources.getInteger(R.integer.fixtures_europa))
            return new String[]{
                    resources.getString(R.string.title_League),
                    resources.getString(R.string.title_Europa_League),
                    resources.getString(R.string.title_Cup)
            };
        else if (type == resources.getInteger(R.integer.fixtures_champions_leaguecup))
            return new String[]{
                    resources.getString(R.string.title_League),
                    resources.getString(R.string.title_Champions),
                    resources.getString(R.string.title_Cup),
                    resources.getString(R.string.title_League_Cup)
            };
        else if (type == resources.getInteger(R.integer.fixtures_leaguecup))
            return new String[]{
                    resources.getString(R.string.title_League),
                    resources.getString(R.string.title_Cup),
                    resources.getString(R.string.title_League_Cup)
            };
        else if (type == resources.getInteger(R.integer.fixtures_europa_leaguecup))
            return new String[]{
                    resources.getString(R.string.title_League),
                    resources.getString(R.string.title_Europa_League),
                    resources.getString(R.string.title_Cup),
                    resources.getString(R.string.title_League_Cup)
            };
        else if (type == resources.getInteger(R.integer.fixtures_champions_europa))
            return new String[]{
                    resources.getString(R.string.title_League),
                    resources.getString(R.string.title_Champions),
                    resources.getString(R.string.title_Europa_League),
                    resources.getString(R.string.title_Cup)
            };
        else if (type == resources.getInteger(R.integer.fixtures_champions_europa_leaguecup))
            return new String[]{
                    resources.getString(R.string.title_League),
                    resources.getString(R.string.title_Champions),
                    resources.getString(R.string.title_Europa_League),
                    resources.getString(R.string.title_Cup),
                    resources.getString(R.string.title_League_Cup)
            };
        else
            return new String[]{
                    resources.getString(R.string.title_League),
                    resources.getString(R.string.title_Cup)
            };
    }
}
