/* Stand-in for Google's User Messaging Platform (com.google.android.ump), which no registry serves here:
 * only the members the app calls, written from its calls. */
package com.google.android.ump;

/**
 * Stand-in for the UMP consent request parameters. The stand-in service does not read them.
 */
public class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    public static class Builder {

        public Builder setConsentDebugSettings(ConsentDebugSettings debugSettings) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
