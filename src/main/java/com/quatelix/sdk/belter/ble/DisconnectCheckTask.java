/*
 * Watchdog loop that disconnects the watchdog's comm once no activity has been recorded for more
 * than 5000 ms, rechecking every 500 ms while its running flag stays true.
 */
package com.quatelix.sdk.belter.ble;

import com.quatelix.ihealth.utils.LogUtil;

class DisconnectCheckTask implements Runnable {

	final ConnectWatchdog watchdog;

	DisconnectCheckTask(ConnectWatchdog watchdog) {
		this.watchdog = watchdog;
	}

	@Override
	public void run() {
		while (watchdog.running) {
			long value = System.currentTimeMillis() - watchdog.lastActivity;
			LogUtil.i("","mDisConnectRunable value = " + value);
			// For example, lastActivity 5200 ms ago exceeds 5000, so the comm is disconnected and
			// running is cleared, which ends this loop.
			if (value <= 5000) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				watchdog.comm.disConnect();
				watchdog.running = false;
				break;
			}
		}
	}
}
