package com.renbevo.sclib.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renbevo.sclib.fragment.RankingListFragmentV2;

/**
 * Pager adapter that gives each of five tabs a ranking list fragment.
 */
public class RankingFragmentAdapter extends FragmentAdapterBase {

	public RankingFragmentAdapter(FragmentManager fm, String[] titles, Context context) {
		super(fm, titles, context);
	}

	@Override
	public Fragment getItem(int position) {
		// Position n in 0..4 creates a list with argument n + 1, so position 3 gets 4. Any other
		// position falls back to 1.
		switch (position){
			case 0:
				return RankingListFragmentV2.newInstance(1);
			case 1:
				return RankingListFragmentV2.newInstance(2);
			case 2:
				return RankingListFragmentV2.newInstance(3);
			case 3:
				return RankingListFragmentV2.newInstance(4);
			case 4:
				return RankingListFragmentV2.newInstance(5);
			default:
				return RankingListFragmentV2.newInstance(1);
		}
	}

}
