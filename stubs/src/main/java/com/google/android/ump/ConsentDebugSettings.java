/* Stand-in for Google's User Messaging Platform (com.google.android.ump), which no registry serves here:
 * only the members the app calls, written from its calls. */
package com.google.android.ump;

import android.content.Context;

/**
 * Stand-in for the UMP debug settings (test devices). The stand-in service does not read them.
 */
public class ConsentDebugSettings {

    private ConsentDebugSettings() {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder addTestDeviceHashedId(String hashedId) {
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
