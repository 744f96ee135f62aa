/*
 * Same player list as its parent, with loading, refresh and scrolling inherited unchanged; only
 * the inflated layout is swapped for the ad variant, which the parent's AdsService.loadAds call
 * then receives.
 */
package com.renbevo.sclib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renbevo.sclib.R;

public class PlayerListFragmentAd extends PlayerListFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sc_recyclerview_ad, container, false);
    }
}
