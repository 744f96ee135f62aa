package com.renbevo.sclib.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.renbevo.sclib.R;

public class AnimateActivity extends AppCompatActivity {

    private static String TAG = "AnimateActivity";

    Toolbar mToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sc_animate_activity);

        setTitle("");
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // getSupportActionBar() returns a bar only after setSupportActionBar above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Start with the system bars toggled
        toggleUIBars();

        // The action bar follows only the FULLSCREEN bit, so it also follows changes the system
        // makes to the flags, not just those made by toggleUIBars.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {

            // The action bar follows the visibility of the status bar
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                // The status bar is visible: show the action bar.
                getSupportActionBar().show();
            } else {
                // The status bar is hidden: hide the action bar.
                getSupportActionBar().hide();
            }
        });

        // enable hide action bar, status bar and navigation bar on click
        ConstraintLayout layout = findViewById(R.id.constraintLayout);
        // Tapping anywhere on the layout toggles the bars.
        layout.setOnClickListener(v -> toggleUIBars());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Lets any return transition run before the activity closes.
                ActivityCompat.finishAfterTransition(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Toggles Activity layout on fullscreen.
     */
    private void toggleUIBars() {
        Log.d(TAG, "getSupportActionBar:" + getSupportActionBar().isShowing());
        int uiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        // XOR flips both flags on every call, so the bars alternate hidden and shown. They stay in
        // step only while both bits start equal. The first call in onCreate hides both.
        getWindow().getDecorView().setSystemUiVisibility(
                uiVisibility
                        ^ View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                        ^ View.SYSTEM_UI_FLAG_FULLSCREEN // Hide status bar
        );
    }
}
