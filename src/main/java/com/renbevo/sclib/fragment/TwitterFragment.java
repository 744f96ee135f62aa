/*
 * Builds a tabbed pager of Twitter accounts. getUsers pairs ids with names into TwitterUser
 * objects, TwitterFragmentAdapter turns that list into pages in the child fragment manager, and
 * the TabLayout is bound to the pager. The instance is retained, but onViewCreated builds a new
 * adapter each time the view is created.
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
import com.renbevo.sclib.adapter.TwitterFragmentAdapter;
import com.renbevo.sclib.object.TwitterUser;

import java.util.ArrayList;

/**
 * One tab per Twitter account. The accounts come from the string arrays twitter_ids and
 * twitter_names, which must line up index by index.
 */
public class TwitterFragment extends Fragment {

    protected ViewPager pager;
    protected TwitterFragmentAdapter mAdapter;

    public TwitterFragment() {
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
        // Pages go to the child fragment manager, so they belong to this fragment rather than to
        // the activity.
        mAdapter = new TwitterFragmentAdapter(getChildFragmentManager(), requireActivity().getApplicationContext(), getUsers());
        pager.setAdapter(mAdapter);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        // setupWithViewPager comes after setAdapter so the tabs are built from the adapter's pages
        // and titles.
        tabLayout.setupWithViewPager(pager);
    }

    /**
     * Pairs twitter_ids[i] with twitter_names[i].
     */
    private ArrayList<TwitterUser> getUsers() {
        String[] ids = getResources().getStringArray(R.array.twitter_ids);
        String[] names = getResources().getStringArray(R.array.twitter_names);
        ArrayList<TwitterUser> users = new ArrayList<>();
        // The length of ids sets the count: three ids and three names yield three users. Extra
        // names are ignored, and fewer names than ids throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < ids.length; i++) {
            users.add(new TwitterUser(ids[i], names[i]));
        }
        return users;
    }

}
