// Stand-in for the Baidu location SDK (not served by a registry): the location client. It reads the
// device's last known GPS or network fix from Android's LocationManager and delivers it to the
// registered listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

	private final Context context;
	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile boolean started;

	public LocationClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** Delivers the newest known fix, if any, to the listeners; does nothing while stopped. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				BDLocation loc = lastKnown();
				if (loc != null && started) {
					for (BDLocationListener l : listeners) {
						l.onReceiveLocation(loc);
					}
				}
			}
		});
		return 0;
	}

	private BDLocation lastKnown() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			Location gps = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (gps != null) {
				return new BDLocation(gps.getLatitude(), gps.getLongitude(), BDLocation.TypeGpsLocation);
			}
			Location net = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (net != null) {
				return new BDLocation(net.getLatitude(), net.getLongitude(), BDLocation.TypeNetWorkLocation);
			}
		} catch (SecurityException e) {
			// no location permission: no fix
		}
		return null;
	}
}
