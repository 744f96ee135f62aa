/*
 * Integer codes for a list's default, loading and error states, plus a timestamp date pattern.
 */
package com.renbevo.sclib.util;

public class Constants {

    public static final int LIST_STATE_DEFAULT = 0;
    public static final int LIST_STATE_LOADING = 1;
    public static final int LIST_STATE_ERROR = 2;

    public static String LARGE_TWITTER_DATE_FORMAT = "EEE MMM dd HH:mm:ss Z yyyy";

}
