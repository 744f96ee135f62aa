/*
 * Sets up the application process: on creation it applies the saved theme, configures remote
 * config with a fetch interval and bundled defaults, then registers a high-importance notification
 * channel on API 26 and later. The remote config instance lives in a field shared with
 * fetchFirebaseRemoteConfig and its getter, so fetching only works after onCreate has run
 * initFirebaseRemoteConfig. Subclasses can override each init step and the lang value.
 */
package com.renbevo.sclib;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;
import androidx.preference.PreferenceManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.renbevo.sclib.util.ThemeHelper;

public class SCApp extends MultiDexApplication {

    protected String lang = "es";

    private static final String TAG = "SCApp";

    protected FirebaseRemoteConfig mFirebaseRemoteConfig;

    @Override
    public void onCreate() {
        super.onCreate();

        initTheme();

        initFirebaseRemoteConfig();
        initNotificationChannels();
    }

    protected void initTheme() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String listThemesKey = getString(R.string.list_themes);
        // If no theme has been saved under the list_themes key, ThemeHelper.DEFAULT_MODE is used,
        // so a fresh install still gets a theme applied.
        String listThemesValue = prefs.getString(listThemesKey, ThemeHelper.DEFAULT_MODE);
        ThemeHelper.applyTheme(listThemesValue);
    }

    protected void initFirebaseRemoteConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(86400L)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // Neither async task is awaited; the bundled XML defaults are what getString returns until
        // a fetched config has been activated.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    }

    public void fetchFirebaseRemoteConfig() {
        // Requires initFirebaseRemoteConfig to have run, because the field is null until then.
        // fetchAndActivate fetches and activates in one step, and its Boolean result tells whether
        // the active values changed.
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            Boolean updated = task.getResult();
                            Log.d(TAG, "Config params updated: " + updated);
                        } else {
                            Log.d(TAG, "Fetch Failed");
                        }

                        // Runs on both success and failure; after a failed fetch it reads the
                        // previously active value or the default.
                        Log.d(TAG, "fixture_type: " + getmFirebaseRemoteConfig().getString("fixture_type"));
                    }
                });
    }

    public String getLang() {
        return lang;
    }

    public FirebaseRemoteConfig getmFirebaseRemoteConfig() {
        return mFirebaseRemoteConfig;
    }

    protected void initNotificationChannels() {
        // Returns before NotificationChannel is touched, because that class does not exist below
        // API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // No need to create notification channels
            return;
        }

        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        String channelId = getString(R.string.match_events_notification_channel_id);
        CharSequence channelName = getString(R.string.match_events_notification_channel_name);
        String description = getString(R.string.match_events_notification_channel_description);
        // IMPORTANCE_HIGH lets match event notifications make sound and show as heads-up alerts.
        NotificationChannel channel = NotificationApiHelper.createChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(description);
        channel.enableLights(true);
        channel.enableVibration(true);
        // Register the channel with the system; you can't change the importance
        // or other notification behaviors after this
        NotificationManager notificationManager = NotificationApiHelper.getSystemService(this, NotificationManager.class);
        // Creating a channel whose ID already exists does not add a duplicate, so this can run on
        // every app start.
        notificationManager.createNotificationChannel(channel);
    }
}
