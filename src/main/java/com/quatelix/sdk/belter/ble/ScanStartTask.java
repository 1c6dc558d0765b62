/*
 * Starts a BLE scan on the watchdog's comm whenever it is posted or run.
 */
package com.quatelix.sdk.belter.ble;

class ScanStartTask implements Runnable {

	final ConnectWatchdog watchdog;

	ScanStartTask(ConnectWatchdog watchdog) {
		this.watchdog = watchdog;
	}

	@Override
	public void run() {
		
		watchdog.comm.scanLeDevice(true);
	
	}
	
}
