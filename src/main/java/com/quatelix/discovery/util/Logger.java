/*
 * Static pass-throughs to android.util.Log at the debug, warning and error levels, with the same
 * tag and message.
 */
package com.quatelix.discovery.util;

import android.util.Log;

/**
 * Log wrapper of the discovery SDK.
 */
public class Logger {

	private Logger() {
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
