/*
 * The same video grid, paging and refresh as VideoGridFragment, except that it inflates
 * R.layout.sc_recyclerview_ad instead of the plain layout.
 */
package com.renbevo.sclib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renbevo.sclib.R;

public class VideoGridFragmentAd extends VideoGridFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sc_recyclerview_ad, container, false);
    }
}
