/*
 * Application subclass that sets the inherited lang to Spanish once SCApp has finished onCreate.
 */
package com.renbevo.sevilla;

import com.renbevo.sclib.SCApp;

public class SevillaApp extends SCApp {

    @Override
    public void onCreate() {
        super.onCreate();
        lang = "es";
    }
}
