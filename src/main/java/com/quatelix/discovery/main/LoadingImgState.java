/*
 * Keeps the splash image group id and the watch count in the SDK's preferences. The group-id
 * methods reach them through RsMain's context, while the watch count takes its context as an
 * argument.
 */
package com.quatelix.discovery.main;

import android.content.Context;

import com.quatelix.discovery.vendor.trinea.PreferencesUtils;

/**
 * State of the splash (loading) image set: the group id of the stored set and how many times it
 * has been shown. Both are kept in the SDK's preferences.
 */
public class LoadingImgState {

	private static final String KEY_GROUP_ID = "key_loading_img_groupid";
	private static final String KEY_WATCH_COUNT = "key_loading_img_watch_count";

	private LoadingImgState() {
	}

	/** The stored group id, "" when none is stored. */
	public static String getGroupId() {
		Context c = RsMain.getInstance().getContext();
		// A missing context or an unset key both give null, which the next line turns into "".
		String id = c == null ? null : PreferencesUtils.getString(c, KEY_GROUP_ID);
		return id == null ? "" : id;
	}

	public static void setGroupId(String groupId) {
		Context c = RsMain.getInstance().getContext();
		// Without a context, meaning before RsMain.init, the id is silently not stored.
		if (c != null) {
			PreferencesUtils.putString(c, KEY_GROUP_ID, groupId);
		}
	}

	/**
	 * Uses the context passed in rather than RsMain's, so it also works before init. The count is
	 * stored as text, for example 3 as "3".
	 */
	public static void recordWatchLoadingImgCount(Context context, int count) {
		if (context != null) {
			PreferencesUtils.putString(context, KEY_WATCH_COUNT, String.valueOf(count));
		}
	}
}
