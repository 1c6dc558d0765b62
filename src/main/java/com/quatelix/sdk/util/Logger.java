package com.quatelix.sdk.util;

import android.util.Log;

/**
 * Log helper of the SDK packages.
 */
public class Logger {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
