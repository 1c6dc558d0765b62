/*
 * Static string read and write helpers on the single private preferences file named by
 * PREFERENCE_NAME.
 */
package com.quatelix.discovery.vendor.trinea;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences helpers (Trinea android-common, vendored). All values live in one preferences
 * file of the discovery SDK.
 */
public class PreferencesUtils {

	public static final String PREFERENCE_NAME = "rs_discovery";

	private PreferencesUtils() {
	}

	public static boolean putString(Context context, String key, String value) {
		SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		// commit writes synchronously and returns whether the write succeeded, which is passed
		// back to the caller.
		return settings.edit().putString(key, value).commit();
	}

	/** The stored value, or null when the key is absent. */
	public static String getString(Context context, String key) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(key, null);
	}
}
