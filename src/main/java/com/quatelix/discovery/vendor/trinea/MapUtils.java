/*
 * A static null-or-empty check for maps.
 */
package com.quatelix.discovery.vendor.trinea;

import java.util.Map;

/**
 * Map helpers (Trinea android-common, vendored).
 */
public class MapUtils {

	private MapUtils() {
	}

	/** True for null or an empty map. */
	public static <K, V> boolean isEmpty(Map<K, V> sourceMap) {
		return sourceMap == null || sourceMap.size() == 0;
	}
}
