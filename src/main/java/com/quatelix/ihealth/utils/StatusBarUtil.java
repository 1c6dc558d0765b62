/*
 * Sets the status bar of the given activity's window to an ARGB colour value.
 */
package com.quatelix.ihealth.utils;

import android.app.Activity;

/**
 * Tints the status bar.
 */
public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
