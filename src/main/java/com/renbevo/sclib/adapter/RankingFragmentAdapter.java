/*
 * Builds the pages of a ranking pager: each position maps to a new RankingListFragmentV2 for one
 * statistic, while the titles and context are handed unchanged to FragmentAdapterBase.
 */
package com.renbevo.sclib.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renbevo.sclib.fragment.RankingListFragmentV2;

public class RankingFragmentAdapter extends FragmentAdapterBase {

	/**
	 * The titles are not checked against the five positions that getItem handles.
	 */
	public RankingFragmentAdapter(FragmentManager fm, String[] titles, Context context) {
		super(fm, titles, context);
	}

	/**
	 * A fresh fragment is built on every call; the adapter keeps no reference to it.
	 */
	@Override
	public Fragment getItem(int position) {
		// Positions 0..4 create the goals, assists, minutes, appearances and passes lists. Any other
		// position falls back to goals.
		switch (position){
			case 0:
				return RankingListFragmentV2.newInstance(RankingListFragmentV2.TYPE_GOALS);
			case 1:
				return RankingListFragmentV2.newInstance(RankingListFragmentV2.TYPE_ASSISTS);
			case 2:
				return RankingListFragmentV2.newInstance(RankingListFragmentV2.TYPE_MINUTES);
			case 3:
				return RankingListFragmentV2.newInstance(RankingListFragmentV2.TYPE_APPEARANCES);
			case 4:
				return RankingListFragmentV2.newInstance(RankingListFragmentV2.TYPE_PASSES);
			default:
				return RankingListFragmentV2.newInstance(RankingListFragmentV2.TYPE_GOALS);
		}
	}

}
