/*
 * Static accessors for device identity, storage capacity and time strings. Build fields supply the
 * brand, model and release, and TelephonyManager or Settings.Secure supply identifiers. StatFs on
 * external storage or the data directory supplies capacity. getAlias combines the brand, model and
 * device id into a length-capped string.
 */
package com.quatelix.ihealth.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SystemUtil {
	@SuppressWarnings("unused")
	private static final String TAG = "SystemUtil";

	public static String getBrand() {
		return Build.BRAND;
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static String getPlatform() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Uses the telephony device id when it is non-null and otherwise falls back to ANDROID_ID. The
	 * TelephonyManager calls need the phone-state permission.
	 */
	public static String getDeviceId(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm.getDeviceId() != null) {
			return tm.getDeviceId();
		} else {
			return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
	}

	public static String getImsiId(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();

	}

	public static String getVersion(Context ctx) {

		String version = null;
		try {
			// Returns null if the package lookup fails.
			version = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;

	}

	public static String getScreenSize(Context ctx) {
		int width = DensityUtil.getMobileWidth(ctx);
		int height = DensityUtil.getMobileHeight(ctx);
		String screenSize = width + "x" + height;
		return screenSize;

	}

	// SD Total capacity
	public static long getSDTotalSize() {
		File path = Environment.getExternalStorageDirectory();
		// Capacity is block count times block size, computed as long: 1,000,000 blocks of 4096
		// bytes gives 4,096,000,000 bytes.
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return totalBlocks * blockSize;
	}

	// SD Available capacity
	public static long getSDAvailableSize() {
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	// ROM Total capacity
	public static long getRomTotalSize() {
		// Same calculation as the SD methods, but on the internal data partition.
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return totalBlocks * blockSize;
	}

	// ROM Available capacity
	public static long getRomAvailableSize(Context ctx) {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	// at least 100 MB free on the SD card
	public static boolean isEnoughAvailableSize() {
		long available = getSDAvailableSize();
		// 104857600 is 100 × 1024 × 1024 bytes.
		if (available < 104857600L) {
			return false;
		}
		return true;
	}

	public static String getAlias(Context ctx) {
		String phoneModel = getBrand() + getPhoneModel();
		String deviceId = getDeviceId(ctx);
		// The device id may be null, which the concatenation turns into the text "null".
		String aliasStr = phoneModel + deviceId + "test";
		String alias = StringUtil.stringFilter(aliasStr);
		// Only the last 35 characters are kept: a 50-character alias becomes substring(15, 50).
		if (alias.length() > 35) {
			alias = alias.substring(alias.length() - 35, alias.length());
		}
		return alias;
	}

	public static String getCurrentTime(long currentTime) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(currentTime);
		String str = formatter.format(curDate);
		return str;
	}

	/**
	 * Reorders "2015-01-01 08:30:00" into "20150101083000" and returns null if the input does not
	 * parse.
	 */
	public static String changTimeStyle(String time) {
		SimpleDateFormat formatter1 = new SimpleDateFormat("yyyyMMddHHmmss");
		SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String str = null;
		try {
			Date date = formatter2.parse(time);
			str = formatter1.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return str;
	}

}
