/*
 * Runs when a TiWen scan period ends. It reports a finished search only when no device was found,
 * then clears the scanning flag, stops the scan and removes itself from the comm's handler.
 */
package com.quatelix.sdk.belter.ble;

import android.util.Log;

class ScanTimeoutTask implements Runnable {

	final TiWenBluetoothComm comm;

	ScanTimeoutTask(TiWenBluetoothComm comm) {
		this.comm = comm;
	}

	@Override
	public void run() {
		if(comm.device==null){

			comm.broadcastUpdate("com.example.bluetooth.le.ACTION_GATT_FINISH_SEARCH");
			Log.i("BleBluetoothCommForTiWen","searchRunnable device=null");
		}
		
		comm.scanning = false;
		
		Log.i("BleBluetoothCommForTiWen","searchRunnable mScanning="+comm.scanning);
		comm.bluetoothAdapter.stopLeScan(comm.leScanCallback);
		comm.handler.removeCallbacks(comm.scanTimeoutTask);
	}
	
}
