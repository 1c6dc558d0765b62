/*
 * Runs the life of one scale link on its own thread. init checks the adapter, gets a BluetoothComm
 * from the factory and registers a receiver for the comm's ACTION_* broadcasts and adapter state
 * changes. run then posts the scan to the comm's main-thread handler and runs DisconnectCheckTask
 * directly on this thread. The receiver runs on the main thread and turns each broadcast into the
 * next step, stamping lastActivity for the inactivity check. running and lastActivity are volatile
 * because they cross between the two threads.
 */
package com.quatelix.sdk.belter.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.UUID;

/**
 * The thread BthCommService hands out: it scans for the device, connects it when found, reads its packets from the
 * comm's broadcasts and ends the link after 5 s without activity. A scale packet is "type 254 high low sum": the
 * weight in 0.1 kg, sum = (high + low) & 0xff.
 */
public class ConnectWatchdog extends Thread {

	/** What the page hears: connected, a weight (null when the packet failed its check), link ended. */
	public interface BthCallBack {
		void onConnected();

		void onWeight(String weight);

		void onDisconnected();
	}

	static final UUID LINK_LOSS = UUID.fromString("00001803-0000-1000-8000-00805f9b34fb");
	static final UUID ALERT_LEVEL = UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb");

	/**
	 * Cleared by close, by Bluetooth turning off or by a GATT disconnect.
	 */
	volatile boolean running;
	volatile long lastActivity;
	BluetoothComm comm;
	private final Context context;
	private final int handy;
	private final int depart;
	private BthCallBack callBack;
	private boolean registered;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			// The comm's actions are matched by suffix below, so their com.example.bluetooth.le
			// prefix does not matter here.
			String action = intent.getAction();
			// Every broadcast counts as activity, including ones that lead to no step.
			lastActivity = System.currentTimeMillis();
			if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
				if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {
					// Tells the app with the plain action "bluetooth_off", then ends the watch.
					context.sendBroadcast(new Intent("bluetooth_off"));
					running = false;
				}
			} else if (action.endsWith("ACTION_GATT_BEGIN_CONNECT")) {
				comm.connect();
			} else if (action.endsWith("ACTION_GATT_SERVICES_DISCOVERED")) {
				callBack.onConnected();
			} else if (action.endsWith("ACTION_DATA_AVAILABLE")) {
				String[] b = comm.receiveData.split(" ");
				// Only five-field packets whose second field is 254 are weights; others are
				// ignored.
				if (b.length == 5 && "254".equals(b[1])) {
					int high = Integer.parseInt(b[2]), low = Integer.parseInt(b[3]);
					// For "5 254 2 188 190": 2 + 188 = 190 matches, and (2 * 256 + 188) / 10 =
					// 70.0 kg; a mismatched sum reports null.
					boolean ok = ((high + low) & 0xff) == Integer.parseInt(b[4]);
					callBack.onWeight(ok ? String.valueOf((high * 256 + low) / 10f) : null);
				}
			} else if (action.endsWith("ACTION_GATT_DISCONNECTED")) {
				running = false;
			}
		}
	};

	ConnectWatchdog(Context context, int handy, int depart) {
		this.context = context.getApplicationContext();
		this.handy = handy;
		this.depart = depart;
	}

	public void setBthCallBack(BthCallBack callBack) {
		this.callBack = callBack;
	}

	/** 0 when ready; 1 when the phone has no Bluetooth, 2 when Bluetooth is off. */
	public int init() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			return 1;
		}
		if (!adapter.isEnabled()) {
			return 2;
		}
		// comm and the receiver exist only after init returns 0, and run and close rely on both.
		comm = BluetoothCommFactory.getClassForBluetoothComm(context, handy, depart);
		IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
		for (String a : new String[]{"BEGIN_CONNECT", "CONNECTED", "DISCONNECTED", "SERVICES_DISCOVERED", "DATA_AVAILABLE"}) {
			// Builds, for example, com.example.bluetooth.le.ACTION_GATT_BEGIN_CONNECT, while
			// DATA_AVAILABLE gets no GATT_ prefix and becomes
			// com.example.bluetooth.le.ACTION_DATA_AVAILABLE.
			filter.addAction("com.example.bluetooth.le.ACTION_" + (a.equals("DATA_AVAILABLE") ? "" : "GATT_") + a);
		}
		context.registerReceiver(receiver, filter);
		registered = true;
		return 0;
	}

	@Override
	public void run() {
		running = true;
		lastActivity = System.currentTimeMillis();
		// The scan starts on the main thread, while the inactivity check below runs on this
		// thread.
		comm.handler.post(new ScanStartTask(this));
		new DisconnectCheckTask(this).run();
		// Posted only after the check returns; the registered test skips it when close already
		// ran, so after an unbind the page hears nothing.
		comm.handler.post(new Runnable() {
			@Override
			public void run() {
				if (registered) {
					close();
					callBack.onDisconnected();
				}
			}
		});
	}

	/** Sends the alert level, followed by data, to the device's link-loss service. */
	public boolean writeLlsAlertLevel(int level, byte[] data) {
		BluetoothGatt gatt = comm.getGatt();
		BluetoothGattService service = gatt == null ? null : gatt.getService(LINK_LOSS);
		BluetoothGattCharacteristic ch = service == null ? null : service.getCharacteristic(ALERT_LEVEL);
		if (ch == null) {
			return false;
		}
		// For example, level 2 with data {1, 3} writes {2, 1, 3}; the level is cut to its low
		// byte.
		byte[] value = new byte[data.length + 1];
		value[0] = (byte) level;
		System.arraycopy(data, 0, value, 1, data.length);
		ch.setValue(value);
		// Returns false when there is no link, when the LINK_LOSS service or ALERT_LEVEL
		// characteristic is missing, or when the write cannot start.
		return gatt.writeCharacteristic(ch);
	}

	/** Ends the watch and the link; the page is told no more. */
	void close() {
		running = false;
		// The flag makes repeat calls do nothing, since unregistering a receiver twice would
		// throw.
		if (registered) {
			registered = false;
			context.unregisterReceiver(receiver);
			comm.disConnect();
		}
	}
}
