/*
 * Reports whether any network is connected, using the context held by RsMain. Before RsMain.init
 * it always answers false.
 */
package com.quatelix.discovery.cms;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quatelix.discovery.main.RsMain;

/**
 * Tells whether the device has a connected network, through the host's ConnectivityManager.
 */
public class NetworkMonitor {

	private static final NetworkMonitor INSTANCE = new NetworkMonitor();

	private NetworkMonitor() {
	}

	public static NetworkMonitor getInstance() {
		return INSTANCE;
	}

	/** False when no network is connected or before RsMain.init. */
	public boolean isNetworkAvailable() {
		Context c = RsMain.getInstance().getContext();
		if (c == null) {
			return false;
		}
		// Guards against getSystemService returning no manager.
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// getActiveNetworkInfo is null when no network is active, which also counts as
		// unavailable.
		return info != null && info.isConnected();
	}
}
