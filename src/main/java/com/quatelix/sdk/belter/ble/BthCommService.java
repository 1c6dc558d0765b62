/*
 * Binds clients to a fresh ConnectWatchdog built for HANDY_SCALE with depart 0 and hands it out
 * through BthBinder. The client calls init and start on that thread itself, and onUnbind closes
 * it.
 */
package com.quatelix.sdk.belter.ble;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The Belter scale's Bluetooth service: each binding gets a ConnectWatchdog thread for the ef700b4 (a general
 * device, handy 2); unbinding ends its link.
 */
public class BthCommService extends Service {
	static final int HANDY_SCALE = 2;
	private ConnectWatchdog thread;

	public class BthBinder extends Binder {
		public ConnectWatchdog getThread() {
			return thread;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// A new thread object is made per bind; it is not started here.
		thread = new ConnectWatchdog(this, HANDY_SCALE, 0);
		return new BthBinder();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		if (thread != null) {
			thread.close();
		}
		// Returning false means onRebind is not called for later bindings.
		return false;
	}
}
