/*
 * Creates one partial wake lock on the first acquire and reuses it afterwards; it keeps the CPU
 * running while the screen may go off. The platform wake lock is reference counted by default, so
 * each acquire adds one count and each release takes one away.
 */
package com.quatelix.analytics.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * One shared, reference-counted partial wake lock for the collect and report threads.
 */
public class WakelockUtils {
    private static PowerManager.WakeLock wakeLock;

    public static synchronized void acquirePartialWakelock(Context context) {
        if (wakeLock == null) {
            // With no lock yet made and no context, acquire silently does nothing.
            if (context == null) {
                return;
            }
            PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "analytics:collect");
        }
        wakeLock.acquire();
    }

    public static synchronized void releasePartialWakeLock() {
        // The isHeld check means an extra release, when the count is already zero, is skipped
        // instead of throwing.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
