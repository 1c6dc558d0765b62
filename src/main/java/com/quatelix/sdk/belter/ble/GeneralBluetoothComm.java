/*
 * Drives the scale's BLE link through the base class: scanLeDevice starts or stops an LE scan with
 * its own scan callback, and the GATT callback follows connect, service discovery and
 * notifications. Each stage is announced by broadcast, and every notify is turned into decimal
 * text before its broadcast.
 */
package com.quatelix.sdk.belter.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

/**
 * The link of the other Belter devices (the ef700b4 scale): every notify is kept in receiveData and broadcast as
 * ACTION_DATA_AVAILABLE; the reader decides what a packet means.
 */
public class GeneralBluetoothComm extends BluetoothComm {

	private final BluetoothAdapter.LeScanCallback leScanCallback = new GeneralLeScanCallback(this);

	GeneralBluetoothComm(Context context, int handy, int depart) {
		super(context, handy, depart, "EF700B4", "Belter_WS");
	}

	@Override
	public void scanLeDevice(boolean enable) {
		Log.i("BleBluetoothCommForGeneral", "scanLeDevice " + enable);
		// Nothing in this class stops the scan later; it runs until scanLeDevice(false) is called.
		scanning = enable;
		if (enable) {
			device = null;
			bluetoothAdapter.startLeScan(leScanCallback);
		} else {
			bluetoothAdapter.stopLeScan(leScanCallback);
		}
	}

	@Override
	BluetoothGattCallback gattCallback() {
		return new BluetoothGattCallback() {
			@Override
			public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
				if (newState == BluetoothProfile.STATE_CONNECTED) {
					// Only the connected and disconnected states change connectionState (2 and 0);
					// connecting, disconnecting and the status code are ignored. Service discovery
					// is requested at once, which leads to onServicesDiscovered.
					connectionState = 2;
					broadcastUpdate("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
					gatt.discoverServices();
				} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
					connectionState = 0;
					broadcastUpdate("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
				}
			}

			@Override
			public void onServicesDiscovered(BluetoothGatt gatt, int status) {
				// A failed discovery broadcasts nothing, so listeners get no services event at
				// all.
				if (status == BluetoothGatt.GATT_SUCCESS) {
					broadcastServices(getSupportedGattServices());
					broadcastUpdate("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
				}
			}

			@Override
			public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
				StringBuilder value = new StringBuilder();
				for (byte b : characteristic.getValue()) {
					// Each byte is written as an unsigned decimal followed by a space; bytes 0x01
					// and 0xFF give "1 255" after the trim, and an empty value gives an empty
					// string.
					value.append(b & 0xff).append(' ');
				}
				// Stored before the broadcast, so receiveData already holds this packet when the
				// broadcast goes out.
				receiveData = value.toString().trim();
				broadcastUpdate("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
			}
		};
	}
}
