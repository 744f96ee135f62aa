/*
 * Sets up Google Mobile Ads and loads a banner into the view with id adView. Callers run
 * initialize once with an activity, then call a loadAds overload on a layout that holds the
 * banner. Each overload builds a fresh default AdRequest. Every method checks the constant showAds
 * first, so setting it false turns all of them into no-ops.
 */
package com.renbevo.sclib.util;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.renbevo.sclib.R;

import java.util.ArrayList;
import java.util.List;

public class AdsService {

    private static final boolean showAds = true;

    /**
     * Delegates only to initialize; ads are loaded separately through loadAds.
     */
    public static void initializeAndLoad(AppCompatActivity context) {
        if (showAds) {
            initialize(context);
        }
    }

    public static void initialize(AppCompatActivity context) {
        if (showAds) {
            // The Mobile Ads SDK serves test ads to devices listed here.
            List<String> testDeviceIds = new ArrayList();
            testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
            testDeviceIds.add("FEC657A18B0D87F869FD346790881F52");

            // The completion callback is empty, so nothing waits for the SDK to finish starting.
            MobileAds.initialize(context, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            RequestConfiguration configuration =
                    new RequestConfiguration.Builder()
                            .setTestDeviceIds(testDeviceIds)
                            .build();
            MobileAds.setRequestConfiguration(configuration);
        }
    }

    public static void loadAds(View view) {
        if (showAds) {
            // A layout without an adView is skipped instead of failing.
            AdView mAdView = view.findViewById(R.id.adView);
            if (mAdView != null) {
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        }
    }

    public static void loadAds(AppCompatActivity context) {
        if (showAds) {
            AdView mAdView = context.findViewById(R.id.adView);
            if (mAdView != null) {
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        }
    }
}
