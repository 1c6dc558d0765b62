package com.quatelix.discovery.main;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

/**
 * Device fields sent with every CMS request.
 */
public class DeviceInfo {

	private DeviceInfo() {
	}

	/** The ANDROID_ID, or null before RsMain.init. */
	public static String getDeviceId() {
		Context c = RsMain.getInstance().getContext();
		return c == null ? null : Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getCurrentSystemLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getManufactor() {
		return Build.MANUFACTURER;
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}
}
