/*
 * Scans for the thermometer with a timeout: starting a scan also posts scanTimeoutTask on the
 * handler, and stopping removes it, so a scan that was stopped is not ended again later.
 */
package com.quatelix.sdk.belter.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;
import android.util.Log;

/**
 * The Belter thermometer's link: a scan ends after SCAN_PERIOD, broadcasting ACTION_GATT_FINISH_SEARCH when nothing
 * was found.
 */
public class TiWenBluetoothComm extends BluetoothComm {
	/**
	 * In milliseconds, so a scan lasts at most ten seconds.
	 */
	static final long SCAN_PERIOD = 10000;

	BluetoothAdapter.LeScanCallback leScanCallback = new TiWenLeScanCallback(this);
	Runnable scanTimeoutTask = new ScanTimeoutTask(this);

	TiWenBluetoothComm(Context context, int handy, int depart) {
		super(context, handy, depart, "Belter_TP", "BLE-TiWen");
	}

	@Override
	public void scanLeDevice(boolean enable) {
		Log.i("BleBluetoothCommForTiWen", "scanLeDevice " + enable);
		if (enable) {
			device = null;
			// Posted before the scan starts, so the timeout counts from this call.
			handler.postDelayed(scanTimeoutTask, SCAN_PERIOD);
			scanning = true;
			bluetoothAdapter.startLeScan(leScanCallback);
		} else {
			scanning = false;
			handler.removeCallbacks(scanTimeoutTask);
			bluetoothAdapter.stopLeScan(leScanCallback);
		}
	}

	@Override
	BluetoothGattCallback gattCallback() {
		return new TiWenGattCallback(this);
	}
}
