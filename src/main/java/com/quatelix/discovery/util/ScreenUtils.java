/*
 * Static helpers for screen size, density and dp-to-pixel conversion. Each call reads the system
 * DisplayMetrics again rather than caching it.
 */
package com.quatelix.discovery.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and density of the device, read from the system display metrics (no Context needed).
 */
public class ScreenUtils {

	private ScreenUtils() {
	}

	private static DisplayMetrics metrics() {
		return Resources.getSystem().getDisplayMetrics();
	}

	public static int getScreenWidth() {
		return metrics().widthPixels;
	}

	public static int getScreenHeight() {
		return metrics().heightPixels;
	}

	public static float getDensity() {
		return metrics().density;
	}

	public static int dip2px(float dipValue) {
		// Adding 0.5 before the int cast rounds a positive result to the nearest pixel: 3dp at
		// density 1.5 gives 4.5 + 0.5 = 5.0, so 5 rather than 4.
		return (int) (dipValue * getDensity() + 0.5f);
	}
}
