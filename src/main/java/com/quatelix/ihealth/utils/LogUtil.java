/*
 * Sends debug, info and error messages to the Android log, under the fixed tag "ihealth" or a
 * given one; String.valueOf turns a null message into the text "null" rather than passing null on.
 */
package com.quatelix.ihealth.utils;

import android.util.Log;

/**
 * Thin wrapper of android.util.Log under the app's tag.
 */
public class LogUtil {

    private static final String TAG = "ihealth";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
