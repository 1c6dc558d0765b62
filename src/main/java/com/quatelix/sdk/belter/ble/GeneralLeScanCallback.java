/*
 * Scan callback for the general device. Each scan result whose name equals an entry in the comm's
 * targetNames is stored as comm.device. If the comm is still scanning, the scan is stopped, and a
 * begin-connect broadcast is then sent.
 */
package com.quatelix.sdk.belter.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

class GeneralLeScanCallback implements BluetoothAdapter.LeScanCallback {
	final GeneralBluetoothComm comm;

	GeneralLeScanCallback(GeneralBluetoothComm comm) {
		this.comm = comm;
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		Log.i("BleBluetoothCommForGeneral","BluetoothDevice  name="+device.getName()+" address="+device.getAddress());
		String name = device.getName();
		for(String item:comm.targetNames){
			// A device without a name yields null here, which equals no entry, so it is skipped.
			if(item.equals(name)){
				comm.device = device;
				if(comm.scanning){
					comm.scanLeDevice(false);
				}
				Log.i("BleBluetoothCommForGeneral","蓝牙设备找到......mScanning+"+comm.scanning);
				comm.broadcastUpdate("com.example.bluetooth.le.ACTION_GATT_BEGIN_CONNECT");
				break;
			}
		}
		
	}
}
