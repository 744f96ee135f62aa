/*
 * Adds a dark-theme parameter to a URL when the current configuration is in night mode. Empty
 * URLs, day mode and an undefined night mode leave the URL unchanged.
 */
package com.renbevo.sclib.util;

import android.content.Context;
import android.content.res.Configuration;

public class SCHelper {

    public static final String TAG = "SCHelper";

    /**
     * The parameter is joined with '&', so it only forms a valid query when url already has one. A
     * null url throws on equals.
     */
    public static String concatUrlTheme(Context context, String url) {
        if (!url.equals("")) {
            switch (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_YES:
                    url += "&theme=d";
                    break;

                case Configuration.UI_MODE_NIGHT_NO:
                    break;
            }
        }

        return url;
    }
}
