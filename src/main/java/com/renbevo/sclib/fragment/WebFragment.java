/*
 * Shows one web page in the WebView set up by WebFragmentBase, taking the URL and the ad-layout
 * choice from the arguments built by newInstance. onCreateView picks the layout. onViewCreated
 * first lets the base class configure the WebView, then either restores the saved WebView state or
 * loads the URL.
 */
package com.renbevo.sclib.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renbevo.sclib.R;
import com.renbevo.sclib.util.AdsService;

public class WebFragment extends WebFragmentBase {
    protected static final String TAG_URL = "url";
    protected static final String TAG_ADS = "ads";

    public static WebFragment newInstance(String url, Boolean ads) {
        WebFragment fragment = new WebFragment();
        Bundle b = new Bundle();
        b.putString(TAG_URL, url);
        b.putBoolean(TAG_ADS, ads);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no arguments, or with ads set to false, the plain layout is used.
        if ( getArguments() != null && getArguments().getBoolean(TAG_ADS)) {
            return inflater.inflate(R.layout.sc_web_ad, container, false);
        } else {
            return inflater.inflate(R.layout.sc_web, container, false);
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        AdsService.loadAds(v);
        // A missing argument bundle or missing URL gives an empty string, so loadUrl is never
        // called with null.
        String url = getArguments() != null && getArguments().getString(TAG_URL) != null ? getArguments().getString(TAG_URL) : "";
        // After recreation, the history and page saved by the base class's onSaveInstanceState are
        // restored instead of loading the URL again.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(url);
        }
        // Fully transparent, so the layout background shows through.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setDisplayZoomControls(false);
    }
}
