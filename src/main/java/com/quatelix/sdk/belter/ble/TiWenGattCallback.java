/*
 * Receives GATT events for the TiWen connection and forwards them as broadcasts through the comm.
 * On connect it sets connectionState, broadcasts, then starts service discovery. When discovery
 * succeeds, it broadcasts the service list and then a discovered action. Successful characteristic
 * reads and notifications that pass a byte-pattern check are broadcast as available data.
 */
package com.quatelix.sdk.belter.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import java.util.List;

//体温计的GATT回调
class TiWenGattCallback extends BluetoothGattCallback {
	final TiWenBluetoothComm comm;

	TiWenGattCallback(TiWenBluetoothComm comm) {
		this.comm = comm;
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status,
			int newState) {
		String intentAction;
		if (newState == BluetoothProfile.STATE_CONNECTED) {
			intentAction = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
			comm.connectionState = 2;
			comm.broadcastUpdate(intentAction);
			// Service discovery is started inside the following log call, through
			// comm.bluetoothGatt, only after the connected state and broadcast are in place.
			Log.i("BleBluetoothCommForTiWen", "Connected to GATT server.");
			// Attempts to discover services after successful connection.
			Log.i("BleBluetoothCommForTiWen", "Attempting to start service discovery:"
					+ comm.bluetoothGatt.discoverServices());

		} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
			intentAction = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
			comm.connectionState = 0;
			Log.i("BleBluetoothCommForTiWen", "Disconnected from GATT server.");
			comm.broadcastUpdate(intentAction);
		}
	}

	@Override
	// New services discovered
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		if (status == BluetoothGatt.GATT_SUCCESS) {
			List<BluetoothGattService> list = comm.getSupportedGattServices();

			// The service list is broadcast before the discovered action.
			comm.broadcastServices(list);
			comm.broadcastUpdate("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		} else {
			Log.w("BleBluetoothCommForTiWen", "onServicesDiscovered received: " + status);
			System.out.println("onServicesDiscovered received: " + status);
		}
	}

	@Override
	public void onCharacteristicRead(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, int status) {
		Log.i("BleBluetoothCommForTiWen", "onCharacteristicRead");
		if (status == BluetoothGatt.GATT_SUCCESS) {
			Log.i("TAG", characteristic.getValue().toString());
			comm.broadcastUpdate("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
		}
	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic) {
		// Builds a decimal text of the notified bytes, each masked to 0–255 and followed by a
		// space; for example, bytes 0x01, 0xFE give "1 254 ".
		String value = "";
		for (int i = 0; i < characteristic.getValue().length; i++) {
			value += characteristic.getValue()[i] & 0xff;
			value += " ";

		}
		// The value is kept only when "254" first appears after index 1. "1 254 " has it at index
		// 2 and passes, while text starting with "254" gives 0 and is dropped. The trimmed text is
		// stored in receiveData before the broadcast.
		if (value.indexOf("254") > 1) {
			comm.receiveData = value.trim();
			Log.i("BleBluetoothCommForTiWen", value);
			comm.broadcastUpdate("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
		}

	}
}
