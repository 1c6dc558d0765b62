/*
 * Gives the device fields sent with CMS requests: an id, the system language, the manufacturer and
 * the model. Only the id needs RsMain's context, because it reads the ANDROID_ID and may read or
 * write the SDK's preferences.
 */
package com.quatelix.discovery.main;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.quatelix.discovery.vendor.trinea.PreferencesUtils;
import com.quatelix.discovery.vendor.trinea.StringUtils;

import java.util.Locale;
import java.util.UUID;

/**
 * Device fields sent with every CMS request.
 */
public class DeviceInfo {

	private static final String KEY_DEVICE_ID = "key_device_id";

	private DeviceInfo() {
	}

	/**
	 * The ANDROID_ID; on a device without one, an id made once and kept in the SDK's preferences.
	 * Null before RsMain.init.
	 */
	public static String getDeviceId() {
		Context c = RsMain.getInstance().getContext();
		if (c == null) {
			return null;
		}
		String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null or empty ANDROID_ID falls back to the id stored in preferences.
		if (StringUtils.isEmpty(id)) {
			id = PreferencesUtils.getString(c, KEY_DEVICE_ID);
			if (StringUtils.isEmpty(id)) {
				// A random UUID without its dashes, which leaves 32 hex characters.
				id = UUID.randomUUID().toString().replace("-", "");
				// Stored, so every later call on this install returns the same generated id.
				PreferencesUtils.putString(c, KEY_DEVICE_ID, id);
			}
		}
		return id;
	}

	public static String getCurrentSystemLanguage() {
		// The language code of the default locale, for example "en", with no country part.
		return Locale.getDefault().getLanguage();
	}

	public static String getManufactor() {
		return Build.MANUFACTURER;
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}
}
