/*
 * sendScreenName takes an application and a screen name; its body performs no action.
 */
package com.renbevo.sclib.util;

import com.renbevo.sclib.SCApp;

public class AnalyticsService {

    private static boolean sendAnalytics;

    public AnalyticsService() {
    }

    public static void sendScreenName(SCApp application, String name) {
    }
}
