/*
 * A lazily built singleton that starts a Baidu LocationClient on the SDK context, registers itself
 * as its listener and stores each fix it receives. Readers call getLonLat, which asks for a fresh
 * fix and returns whatever was stored last.
 */
package com.quatelix.discovery.vendor;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.quatelix.discovery.main.RsMain;

/**
 * The device location sent with the home page request, kept from the Baidu location client's
 * results as "longitude,latitude".
 */
public class LocationProvider implements BDLocationListener {

	private static LocationProvider instance;
	private LocationClient client;
	/**
	 * Written by the location callback and read by getLonLat callers, so it is volatile to make
	 * the latest fix visible across threads.
	 */
	private volatile String lonLat = "";

	private LocationProvider(Context context) {
		if (context != null) {
			client = new LocationClient(context);
			client.registerLocationListener(this);
			client.start();
		}
	}

	public static synchronized LocationProvider getInstance() {
		// A provider built while the SDK context was null has no client, so it is replaced on the
		// next call instead of being kept for good.
		if (instance == null || instance.client == null) {
			instance = new LocationProvider(RsMain.getInstance().getContext());
		}
		return instance;
	}

	/** The last known "longitude,latitude", "" while none is known. */
	public String getLonLat() {
		if (client != null) {
			// The request only triggers a later onReceiveLocation, so the value returned below is
			// still the previous fix, or "" before the first fix arrives.
			client.requestLocation();
		}
		return lonLat;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		lonLat = location.getLongitude() + "," + location.getLatitude();
	}
}
