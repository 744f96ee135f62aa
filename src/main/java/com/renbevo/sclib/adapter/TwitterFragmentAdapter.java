/*
 * Makes one page per Twitter user, each a TwitterListFragment that reads that user's list JSON;
 * the page count and titles come from the users list.
 */
package com.renbevo.sclib.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renbevo.sclib.R;
import com.renbevo.sclib.fragment.TwitterListFragment;
import com.renbevo.sclib.object.TwitterUser;

import java.util.ArrayList;

public class TwitterFragmentAdapter extends FragmentAdapterBase {

	private ArrayList<TwitterUser> users;

	public TwitterFragmentAdapter(FragmentManager fm, Context context, ArrayList<TwitterUser> users) {
		// Titles are passed as null because getPageTitle takes them from users.
		super(fm, null, context);
		this.users = users;
	}

	@Override
	public Fragment getItem(int position) {
		return TwitterListFragment.newInstance(context.getResources()
				.getString(R.string.url_twitter_list) + users.get(position).getId() + ".json");
	}

	@Override
	public int getCount() {
		if (users != null){
			return users.size();
		} else {
			return 0;
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		if (users != null){
			// The position wraps by list size, so with 3 users position 4 shows the second user's
			// title.
			return this.users.get(position % this.users.size()).getUser();
		} else {
			return "";
		}
	}
}
