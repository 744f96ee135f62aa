package com.renbevo.sclib.activity;

import androidx.fragment.app.Fragment;

import com.renbevo.sclib.fragment.LiveCommentaryFragment;

public class LiveCommentaryActivity extends WebActivity {

    /**
     * Shows the live commentary fragment for the given url and refresh flag.
     */
    @Override
    protected Fragment getFragment(String url, Boolean refresh) {
        return LiveCommentaryFragment.newInstance(url, refresh);
    }
}
