/*
 * Same Instagram account list as InstagramListFragment, inflated from the sc_recyclerview_ad
 * layout; loading and refresh behaviour is inherited unchanged.
 */
package com.renbevo.sclib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renbevo.sclib.R;

public class InstagramListFragmentAd extends InstagramListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sc_recyclerview_ad, container, false);
    }
}
