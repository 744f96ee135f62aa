/*
 * Builds the table pager's pages: position 0 and any position past 2 give the league table,
 * position 1 the evolution view, and position 2 a second table whose URL depends on type.
 */
package com.renbevo.sclib.adapter;

import android.content.Context;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renbevo.sclib.R;
import com.renbevo.sclib.fragment.EvolutionFragment;
import com.renbevo.sclib.fragment.TableListFragment;

public class TableFragmentAdapter extends FragmentAdapterBase {
	/**
	 * Compared with the table_champions and table_europa integer resources to pick the third page;
	 * it is unboxed there, so it must not be null.
	 */
	private Integer type;

	public TableFragmentAdapter(FragmentManager fm, String[] titles, Context context, Integer type) {
		super(fm, titles, context);
		this.type = type;
	}

	@Override
	public Fragment getItem(int position) {
		Resources res = context.getResources();
		switch (position){
			case 0:
				return TableListFragment.newInstance(context.getResources().getString(R.string.url_league_table), false);
			case 1:
				return new EvolutionFragment();
			case 2:
				if (type == res.getInteger(R.integer.table_champions)){
					return TableListFragment.newInstance(context.getResources().getString(R.string.url_champions_table), true);
				} else if (type == res.getInteger(R.integer.table_europa)){
					return TableListFragment.newInstance(context.getResources().getString(R.string.url_europa_league_table), true);
				}
				// A type that matches neither resource leaves position 2 with no fragment.
				return null;
			default:
				return TableListFragment.newInstance(context.getResources().getString(R.string.url_league_table), false);
		}
	}
}
