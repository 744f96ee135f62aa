/* Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no registry
 * serves here: only the member the app calls, written from its call. */
package com.google.android.youtube.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds the intent that plays a video in the YouTube app; starting it fails with
 * ActivityNotFoundException when that app is not installed.
 */
public class YouTubeIntents {

    private YouTubeIntents() {
    }

    public static Intent createPlayVideoIntentWithOptions(Context context, String videoId,
            boolean fullScreen, boolean finishOnEnd) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
        intent.setPackage("com.google.android.youtube");
        intent.putExtra("force_fullscreen", fullScreen);
        intent.putExtra("finish_on_ends", finishOnEnd);
        return intent;
    }
}
