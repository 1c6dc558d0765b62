/*
 * Scan callback for the TiWen device. A scan result whose name matches an entry in the comm's
 * targetNames becomes comm.device, an active scan is stopped, and a begin-connect broadcast
 * follows.
 */
package com.quatelix.sdk.belter.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

//体温计蓝牙扫描的回调
class TiWenLeScanCallback implements BluetoothAdapter.LeScanCallback {

	final TiWenBluetoothComm comm;

	TiWenLeScanCallback(TiWenBluetoothComm comm) {
		this.comm = comm;
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		Log.i("BleBluetoothCommForTiWen","BluetoothDevice  name="+device.getName()+" address="+device.getAddress());
		String name = device.getName();
		for(String item:comm.targetNames){
			// An unnamed device gives null, which matches no entry. A later match overwrites
			// comm.device.
			if(item.equals(name)){
				comm.device = device;
				if(comm.scanning){
					comm.scanLeDevice(false);
				}
				Log.i("BleBluetoothCommForTiWen","蓝牙设备找到......mScanning+"+comm.scanning);
				comm.broadcastUpdate("com.example.bluetooth.le.ACTION_GATT_BEGIN_CONNECT");
				break;
			}
		}
		
	}
}
