// Stand-in for the Baidu location SDK (not served by a registry): the location client. It reports the position
// a run gives it in system property baidu.location ("latitude,longitude[,city]", a network fix), else the
// device's last known GPS or network fix from Android's LocationManager (GPS only when the option opens it),
// adds the address Android's Geocoder gives for it when the option asks for one, and delivers it to the
// registered listeners on the main thread; with a scan span of 1000 ms or more, again every span while started.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

	private final Context context;
	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile boolean started;
	private LocationClientOption option = new LocationClientOption();
	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			BDLocation loc = lastKnown();
			if (loc != null && started) {
				for (BDLocationListener l : listeners) {
					l.onReceiveLocation(loc);
				}
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(deliver);
	}

	public boolean isStarted() {
		return started;
	}

	/** Delivers the newest known fix, if any, to the listeners; does nothing while stopped. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		handler.removeCallbacks(deliver);
		handler.post(deliver);
		return 0;
	}

	private BDLocation lastKnown() {
		String given = System.getProperty("baidu.location");
		if (given != null && given.trim().length() > 0) {
			String[] p = given.split(",", 3);
			Location fix = new Location(LocationManager.NETWORK_PROVIDER);
			fix.setLatitude(Double.parseDouble(p[0].trim()));
			fix.setLongitude(Double.parseDouble(p[1].trim()));
			fix.setTime(System.currentTimeMillis());
			Address address = null;
			if (p.length > 2) {
				address = new Address(java.util.Locale.getDefault());
				address.setLocality(p[2].trim());
			}
			return new BDLocation(fix, BDLocation.TypeNetWorkLocation, address);
		}
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			Location gps = option.openGps ? lm.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
			if (gps != null) {
				return new BDLocation(gps, BDLocation.TypeGpsLocation, address(gps));
			}
			Location net = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (net != null) {
				return new BDLocation(net, BDLocation.TypeNetWorkLocation, address(net));
			}
		} catch (SecurityException e) {
			// no location permission: no fix
		}
		return null;
	}

	private Address address(Location fix) {
		if (!option.needAddress || !Geocoder.isPresent()) {
			return null;
		}
		try {
			List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
			return found == null || found.isEmpty() ? null : found.get(0);
		} catch (IOException e) {
			return null; // no geocoding service reachable: the fix without an address
		}
	}
}
