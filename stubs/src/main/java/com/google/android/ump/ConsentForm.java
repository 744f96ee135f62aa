/* Stand-in for Google's User Messaging Platform (com.google.android.ump), which no registry serves here:
 * only the members the app calls, written from its calls. */
package com.google.android.ump;

/**
 * Stand-in for the UMP consent form: only its dismissed listener, since the stand-in never shows a
 * form.
 */
public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
