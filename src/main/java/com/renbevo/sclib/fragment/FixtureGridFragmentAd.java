/*
 * Same fixture grid as FixtureGridFragment, inflated from the sc_recyclerview_ad layout; all
 * loading and refresh logic is inherited. The factories are repeated because the parent's static
 * newInstance would create the parent type.
 */
package com.renbevo.sclib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renbevo.sclib.R;

public class FixtureGridFragmentAd extends FixtureGridFragment {

    public static FixtureGridFragmentAd newInstance(String url, int type) {
        FixtureGridFragmentAd f = new FixtureGridFragmentAd();
        Bundle args = new Bundle();
        args.putString(URL_TAG, url);
        args.putInt(TYPE_TAG, type);
        f.setArguments(args);
        return f;
    }

    public static FixtureGridFragmentAd newInstance(String url) {
        return FixtureGridFragmentAd.newInstance(url, TYPE_FIXTURE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sc_recyclerview_ad, container, false);
    }
}
