/*
 * Pager adapter base that shows one page per entry in a string array of tab titles. It records
 * each fragment the pager creates or restores, keyed by position, so callers can reach it through
 * getFragment.
 */
package com.renbevo.sclib.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class FragmentAdapterBase extends FragmentPagerAdapter {
	private String[] content;
	protected Context context;
	public FragmentAdapterBase(FragmentManager fm, String[] content, Context context) {
		super(fm);
		this.content = content; 
		this.context = context;
	}

	private SparseArray<Fragment> mPageReferenceMap = new SparseArray<Fragment>();

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = (Fragment) super.instantiateItem(container,
				position);
		mPageReferenceMap.put(position, fragment);
		return fragment;
	}

	@Override
	public Fragment getItem(int position) {
		// Placeholder page; subclasses override getItem to supply real fragments.
		return new Fragment();
	}

	@Override
	public int getCount() {
		return content.length;
	}

	@Override
	public CharSequence getPageTitle(int pos) {
		return content[pos % content.length];
	}

	/**
	 * Returns null for any position the pager has not instantiated yet.
	 */
	public Fragment getFragment(int key) {
		return mPageReferenceMap.get(key);
	}
}
