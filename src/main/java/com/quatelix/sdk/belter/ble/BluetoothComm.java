/*
 * Holds what a device-specific subclass needs for one BLE link: the application context, the handy
 * and depart values, the target names, the adapter, a main-thread Handler and the open
 * BluetoothGatt. Subclasses supply scanLeDevice and gattCallback, and the callback's events go out
 * through the broadcast helpers here. connect can succeed only once device is set, and disConnect
 * tears down the scan and the GATT together.
 */
package com.quatelix.sdk.belter.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.UUID;

/**
 * A Belter BLE device link: scans for the device by name, connects its GATT, subscribes to its notifications and
 * broadcasts each step as a com.example.bluetooth.le.ACTION_* intent (receiveData holds the last packet as
 * decimal byte values, e.g. "5 254 2 188 190").
 */
public abstract class BluetoothComm {
	public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";
	/**
	 * The descriptor written to switch notifications on for a characteristic.
	 */
	static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	final Context context;
	final int handy;
	final int depart;
	String[] targetNames;
	BluetoothDevice device;
	boolean scanning;
	BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	/**
	 * Bound to the main looper, so work posted here, such as ConnectWatchdog's tasks, runs on the
	 * UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	BluetoothGatt bluetoothGatt;
	/**
	 * disConnect resets it to 0.
	 */
	int connectionState;
	String receiveData;

	BluetoothComm(Context context, int handy, int depart, String... targetNames) {
		// Keeps the application context, so the link does not hold on to an activity.
		this.context = context.getApplicationContext();
		this.handy = handy;
		this.depart = depart;
		this.targetNames = targetNames;
	}

	public abstract void scanLeDevice(boolean enable);

	abstract BluetoothGattCallback gattCallback();

	/** Connects the GATT of the device the scan found. */
	public boolean connect() {
		if (device == null) {
			return false;
		}
		bluetoothGatt = device.connectGatt(context, false, gattCallback());
		// autoConnect false asks for a direct connection; returns false when no device was found
		// yet or connectGatt gives null.
		return bluetoothGatt != null;
	}

	public void disConnect() {
		// Stops a running scan through the subclass before the GATT is closed.
		if (scanning) {
			scanLeDevice(false);
		}
		if (bluetoothGatt != null) {
			bluetoothGatt.disconnect();
			// close after disconnect releases the GATT client; the field is nulled so getGatt and
			// getSupportedGattServices report no link.
			bluetoothGatt.close();
			bluetoothGatt = null;
		}
		connectionState = 0;
	}

	public String getReceiveData() {
		return receiveData;
	}

	public BluetoothGatt getGatt() {
		return bluetoothGatt;
	}

	void broadcastUpdate(String action) {
		context.sendBroadcast(new Intent(action));
	}

	void broadcastUpdate(String action, BluetoothGattCharacteristic characteristic) {
		Intent intent = new Intent(action);
		// Sends the characteristic's raw bytes, not the decimal text kept in receiveData.
		intent.putExtra(EXTRA_DATA, characteristic.getValue());
		context.sendBroadcast(intent);
	}

	List<BluetoothGattService> getSupportedGattServices() {
		return bluetoothGatt == null ? null : bluetoothGatt.getServices();
	}

	/** Subscribes to every notifying characteristic of the services found. */
	void broadcastServices(List<BluetoothGattService> list) {
		// Nothing happens when discovery gave no list or the link is already closed.
		if (list == null || bluetoothGatt == null) {
			return;
		}
		for (BluetoothGattService service : list) {
			for (BluetoothGattCharacteristic ch : service.getCharacteristics()) {
				// Only characteristics with the notify property are subscribed: the local switch
				// is set and, when the descriptor exists, the remote one is written too.
				if ((ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
					bluetoothGatt.setCharacteristicNotification(ch, true);
					BluetoothGattDescriptor d = ch.getDescriptor(CLIENT_CONFIG);
					if (d != null) {
						d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
						bluetoothGatt.writeDescriptor(d);
					}
				}
			}
		}
	}
}
