/*
 * Extends the AppMsg library's message class with an accent-coloured style that lasts 5000
 * milliseconds.
 */
package com.renbevo.sclib.util;

import android.app.Activity;

import com.devspark.appmsg.AppMsg;
import com.renbevo.sclib.R;

public class AppMsgSC extends AppMsg {

    public AppMsgSC(Activity parent) {
        super(parent);
    }

    public static final Style STYLE_ACCENT = new Style(5000, R.color.colorAccent);
}
