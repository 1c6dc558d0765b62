/*
 * Stand-in for the gs20g body-fat scale's vendor SDK (com.device.ble, not served). No scale is attached here: a run
 * puts scales "in range" with scaleInRange(device, weighing), and this manager delivers them as the SDK would:
 * Bluetooth check, discovery, connection, then, STEP_ON_DELAY later, the weighing (weight and the two impedance lists,
 * or an error code).
 * Callbacks arrive on the main looper.
 */
package com.device.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BleManager {

    /** One weighing a scale in range will deliver once connected: weight and impedances, or an error code. */
    public static class Weighing {
        final float weight;
        final List<Float> list0x1;
        final List<Float> list0x7;
        final int errorCode;

        public Weighing(float weight, List<Float> list0x1, List<Float> list0x7) {
            this(weight, list0x1, list0x7, 0);
        }

        public Weighing(int errorCode) {
            this(0, null, null, errorCode);
        }

        private Weighing(float weight, List<Float> list0x1, List<Float> list0x7, int errorCode) {
            this.weight = weight;
            this.list0x1 = list0x1;
            this.list0x7 = list0x7;
            this.errorCode = errorCode;
        }
    }

    /** The time from the connection until the user has stepped on and the scale has measured. */
    public static final long STEP_ON_DELAY = 2000;

    private static final Map<String, Object[]> IN_RANGE = new LinkedHashMap<String, Object[]>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BleStateListener listener;
    private boolean discovering;
    private boolean connected;

    /** Puts a scale in range; it weighs once when connected. */
    public static synchronized void scaleInRange(BluetoothDevice device, Weighing weighing) {
        IN_RANGE.put(device.getAddress(), new Object[]{device, weighing});
    }

    public static synchronized void clearScales() {
        IN_RANGE.clear();
    }

    public void init(Context context) {
    }

    public void setBleStateListener(BleStateListener listener) {
        this.listener = listener;
    }

    /** The stand-in's impedances do not depend on the user; the server computes from the base info. */
    public void setUserBaseInfo(int height, int gender, int age) {
    }

    public void openBluetoothSetting() {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adapter == null) {
                    listener.unableBleModule();
                } else if (adapter.isEnabled() || adapter.enable()) {
                    listener.openBleSettingSuccess();
                } else {
                    listener.openBleSettingCancel();
                }
            }
        });
    }

    public void startDiscoveryBluetooth() {
        discovering = true;
        Object[][] found;
        synchronized (BleManager.class) {
            found = IN_RANGE.values().toArray(new Object[0][]);
        }
        for (final Object[] scale : found) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (discovering) {
                        listener.scanBleScanFound((BluetoothDevice) scale[0]);
                    }
                }
            });
        }
    }

    public void cancelDiscoveryBluetooth() {
        if (discovering) {
            discovering = false;
            listener.scanBleFinish();
        }
    }

    public void connectBluetooth(final BluetoothDevice device) {
        final Object[] scale;
        synchronized (BleManager.class) {
            scale = IN_RANGE.get(device.getAddress());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (scale == null) {
                    listener.BleConnectFail();
                    return;
                }
                connected = true;
                listener.BleConnectSuccess();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        weigh((Weighing) scale[1]);
                    }
                }, STEP_ON_DELAY);
            }
        });
    }

    private void weigh(Weighing w) {
        if (!connected) {
            return;
        }
        listener.BleWeight();
        if (w.errorCode != 0) {
            listener.BleWeightFail(w.errorCode);
        } else {
            listener.BleReadRS(w.weight, w.list0x1, w.list0x7);
        }
    }

    /** Drops the link; the listener hears it as a lost connection, once. */
    public void disconnectBluetooth() {
        if (connected) {
            connected = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.BleConnectLost();
                }
            });
        }
    }

    public void close() {
        discovering = false;
        connected = false;
    }
}
