/*
 * A static null-or-empty check for character sequences.
 */
package com.quatelix.discovery.vendor.trinea;

/**
 * String helpers (Trinea android-common, vendored).
 */
public class StringUtils {

	private StringUtils() {
	}

	/** True for null or "". */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}
}
