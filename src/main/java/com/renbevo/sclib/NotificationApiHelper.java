/*
 * Wraps two framework calls so each carries its own minimum API level: building a notification
 * channel needs API 26 and looking up a system service by class needs API 23, so callers must
 * check the SDK version first.
 */
package com.renbevo.sclib;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Wrappers for API-level specific calls used by SCApp.
 */
public final class NotificationApiHelper {
    private NotificationApiHelper() {}

    @RequiresApi(Build.VERSION_CODES.O)
    public static NotificationChannel createChannel(String channelId, CharSequence channelName, int importance) {
        return new NotificationChannel(channelId, channelName, importance);
    }

    @RequiresApi(Build.VERSION_CODES.M)
    public static NotificationManager getSystemService(SCApp app, Class<NotificationManager> serviceClass) {
        return app.getSystemService(serviceClass);
    }
}
