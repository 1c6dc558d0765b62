/*
 * Wraps android.util.Log behind one static switch that starts off. Each of the four levels writes
 * only after setLogOn(true), and setLogOn(false) silences them again.
 */
package com.quatelix.analytics.util;

import android.util.Log;

/**
 * Log switch of the analytics engine: nothing is written unless setLogOn(true).
 */
public class LogUtils {
    private static boolean logOn = false;

    public static void setLogOn(boolean on) {
        logOn = on;
    }

    /**
     * The message string is still built by the caller while logging is off; only the Log call
     * itself is skipped.
     */
    public static void d(String tag, String msg) {
        if (logOn) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (logOn) Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (logOn) Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (logOn) Log.e(tag, msg);
    }
}
