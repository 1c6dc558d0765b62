package com.calnenex.osdk.ecgbrowser;

import android.content.res.Resources;

/**
 * Paper scale of the ECG display: 25 mm/s, 10 mm/mV, one package per millimetre (25 packages a second),
 * samples in microvolts.
 */
public class EcgDisplayConfig {
    /** millimetres to pixels on this screen */
    public static float toPixel(float mm) {
        return mm * Resources.getSystem().getDisplayMetrics().xdpi / 25.4f;
    }

    /** mm per mV */
    public float gain = 10f;
    /** pixels per mm */
    public float pixelsPerUnit = toPixel(1f);
    public float pixelsPerPackage = toPixel(1f);
    public float packagesPerPixel = 1f / pixelsPerPackage;
}
