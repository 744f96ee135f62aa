package com.renbevo.sclib.activity;

import androidx.fragment.app.Fragment;

import com.renbevo.sclib.fragment.LiveCommentaryFragment;

public class LiveCommentaryActivity extends WebActivity {

    /**
     * Shows the live commentary fragment for the given url and ads flag.
     */
    @Override
    protected Fragment getFragment(String url, Boolean ads) {
        return LiveCommentaryFragment.newInstance(url, ads);
    }
}
