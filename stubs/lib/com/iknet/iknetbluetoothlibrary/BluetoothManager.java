// Stand-in for the iknet blood-pressure SDK (not served by a registry): its manager. It searches for the
// meter (BloodPressureMeter, the device stand-in) with the phone's Bluetooth adapter switched on, connects to
// it, and reports the meter's events to the MeasureListener on the main thread.
package com.iknet.iknetbluetoothlibrary;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.iknet.iknetbluetoothlibrary.measure.MeasureListener;

import java.util.ArrayList;
import java.util.List;

public class BluetoothManager {
    private static BluetoothManager instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private MeasureListener listener;
    private BluetoothDevice device;
    private boolean initialized;

    public static synchronized BluetoothManager getInstance() {
        if (instance == null) {
            instance = new BluetoothManager();
        }
        return instance;
    }

    public void initSDK() {
        initialized = true;
    }

    public void setOnMeasureListener(MeasureListener listener) {
        this.listener = listener;
    }

    public boolean isConnected() {
        return device != null;
    }

    /** Searches for the meter; a meter found is connected at once. */
    public void startSearch() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        final List<BluetoothDevice> found = new ArrayList<BluetoothDevice>();
        String address = BloodPressureMeter.address;
        if (initialized && adapter != null && adapter.isEnabled() && address != null) {
            found.add(adapter.getRemoteDevice(address));
        }
        main.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onFoundFinish(found);
                }
                if (!found.isEmpty()) {
                    connect(found.get(0));
                }
            }
        });
    }

    private void connect(BluetoothDevice found) {
        boolean ok = BloodPressureMeter.connect(this, found.getAddress());
        device = ok ? found : null;
        if (listener != null) {
            listener.onConnected(ok, found);
        }
    }

    /** Asks the connected meter to start measuring. */
    public void startMeasure() {
        BloodPressureMeter.startMeasure(this);
    }

    public void disconnect() {
        BloodPressureMeter.disconnect(this);
        device = null;
    }

    void lost() {
        final BluetoothDevice gone = device;
        device = null;
        main.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onDisconnected(gone);
                }
            }
        });
    }

    void running(final String value) {
        main.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onRunning(value);
                }
            }
        });
    }

    void result(final MeasurementResult result) {
        main.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onMeasureResult(result);
                }
            }
        });
    }

    void error() {
        main.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onMeasureError();
                }
            }
        });
    }
}
