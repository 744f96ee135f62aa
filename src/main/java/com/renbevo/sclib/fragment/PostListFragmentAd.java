/*
 * Same paged post list as its parent, with only the ad layout inflated. It needs its own
 * newInstance because the parent's returns a PostListFragment, and it stores the URL under the
 * shared URL_TAG key that onViewCreated reads.
 */
package com.renbevo.sclib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renbevo.sclib.R;

public class PostListFragmentAd extends PostListFragment {

    public static PostListFragmentAd newInstance(String url) {
        PostListFragmentAd f = new PostListFragmentAd();
        Bundle bdl = new Bundle();
        bdl.putString(URL_TAG, url);
        f.setArguments(bdl);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sc_recyclerview_ad, container, false);
    }

}
