/*
 * Supplies the pages of a fixtures pager, with each tab position mapped to a FixtureGridFragment
 * for one competition URL. Which competition a position holds depends on the type code given at
 * construction, which is compared against fixtures_* integer resources. Position 0 and every
 * position past 4 show the league.
 */
package com.renbevo.sclib.adapter;

import android.content.Context;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renbevo.sclib.R;
import com.renbevo.sclib.fragment.FixtureGridFragment;

/**
 * Adapter provide the fragments for {@link FixtureGridFragment}
 */
public class FixtureFragmentAdapter extends FragmentAdapterBase {
    /**
     * Competition-set code; it is used only in comparisons with the fixtures_* integer resources.
     */
    private Integer type = 1;
    public FixtureFragmentAdapter(FragmentManager fm, String[] content, Context context, Integer type) {
        super(fm, content, context);
        this.type = type;
    }

    @Override
    public Fragment getItem(int pos) {
        String url;
        Resources resources = context.getResources();
        // For example, when type equals fixtures_champions_europa_leaguecup, positions 1 to 4 give
        // the champions, europa league, cup and league cup URLs.
        switch (pos) {
            case 0:
                return FixtureGridFragment.newInstance(context.getResources().getString(R.string.url_fixtures_league));
            case 1:
                if (type == resources.getInteger(R.integer.fixtures_champions)
                        || type == resources.getInteger(R.integer.fixtures_champions_leaguecup)
                        || type == resources.getInteger(R.integer.fixtures_champions_europa)
                        || type == resources.getInteger(R.integer.fixtures_champions_europa_leaguecup)) {
                    url = context.getResources().getString(R.string.url_fixtures_champions);
                } else if (type == resources.getInteger(R.integer.fixtures_europa)
                        || type == resources.getInteger(R.integer.fixtures_europa_leaguecup)) {
                    url = context.getResources().getString(R.string.url_fixtures_europa_league);
                } else {
                    url = context.getResources().getString(R.string.url_fixtures_cup);
                }
                return FixtureGridFragment.newInstance(url);
            case 2:
                if (type == resources.getInteger(R.integer.fixtures_champions_europa)
                        || type == resources.getInteger(R.integer.fixtures_champions_europa_leaguecup)) {
                    url = context.getResources().getString(R.string.url_fixtures_europa_league);
                } else {
                    // For types without both European competitions, position 2 is the league cup
                    // only for fixtures_leaguecup and the cup otherwise.
                    url = (type == resources.getInteger(R.integer.fixtures_leaguecup)) ? context.getResources().getString(R.string.url_fixtures_league_cup) : context.getResources().getString(R.string.url_fixtures_cup);
                }
                return FixtureGridFragment.newInstance(url);
            case 3:
                // Position 3 is the cup when the two European competitions take positions 1 and 2,
                // and the league cup otherwise.
                url = (type == resources.getInteger(R.integer.fixtures_champions_europa)
                        || type == resources.getInteger(R.integer.fixtures_champions_europa_leaguecup))
                        ? context.getResources().getString(R.string.url_fixtures_cup) : context.getResources().getString(R.string.url_fixtures_league_cup);
                return FixtureGridFragment.newInstance(url);
            case 4:
                return FixtureGridFragment.newInstance(context.getResources().getString(R.string.url_fixtures_league_cup));
            default:
                return FixtureGridFragment.newInstance(context.getResources().getString(R.string.url_fixtures_league));
        }
    }
}
