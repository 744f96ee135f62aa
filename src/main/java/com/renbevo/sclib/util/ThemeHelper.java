/*
 * Maps a stored theme preference string to the AppCompat default night mode, which applies to the
 * whole process.
 */
package com.renbevo.sclib.util;

import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

public class ThemeHelper {

    public static final String DEFAULT_MODE = "default";
    public static final String LIGHT_MODE = "light";
    public static final String DARK_MODE = "dark";

    /**
     * "light" and "dark" force night mode off or on. "default" and any other string follow the
     * system on Android 10 (Q) and later, and follow battery saver before that. A null value
     * throws in the string switch.
     */
    public static void applyTheme(String value) {
        switch (value) {
            case LIGHT_MODE:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case DARK_MODE:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case DEFAULT_MODE:
            default:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
                }
                break;
        }
    }
}
