/*
 * Home screen for the Sevilla app, reusing SCHomeActivity under the Sevilla theme.
 */
package com.renbevo.sevilla.activity;

import android.os.Bundle;

import com.renbevo.sclib.activity.SCHomeActivity;
import com.renbevo.sevilla.R;

public class HomeActivity extends SCHomeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that inflated views use it.
        setTheme(R.style.SevillaMaterial_NoActionBar);
        super.onCreate(savedInstanceState);
    }
}
