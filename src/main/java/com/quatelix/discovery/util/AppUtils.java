/*
 * Looks up the versionName of an installed package. A package that is not installed gives null
 * instead of an exception.
 */
package com.quatelix.discovery.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Package helpers of the discovery SDK.
 */
public class AppUtils {

	private AppUtils() {
	}

	/** The versionName of an installed package, or null when it is not installed. */
	public static String getAppVersion(Context context, String pkg) {
		try {
			// versionName itself may be null when the package declares none, so null can also mean
			// installed with no version name.
			return context.getPackageManager().getPackageInfo(pkg, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
