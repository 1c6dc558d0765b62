/*
 * Lazily created single instance around the iknet SDK's BluetoothManager. openBloodpressureManager
 * must run first because it sets sdk, which start and setHealthBloodpressureTtDeviceTestHandler
 * use without a null check. isConnectDevices returns false until then.
 */
package com.quatelix.ihealth.utils.bluetooth;

import com.iknet.iknetbluetoothlibrary.BluetoothManager;
import com.iknet.iknetbluetoothlibrary.measure.MeasureListener;

/**
 * The bp_88a blood-pressure meter, over the iknet Bluetooth SDK.
 */
public class BloodPressureManager {
    private static BloodPressureManager instance;
    private BluetoothManager sdk;

    public static synchronized BloodPressureManager getInstance() {
        if (instance == null) {
            instance = new BloodPressureManager();
        }
        return instance;
    }

    /** Starts the SDK. */
    public void openBloodpressureManager() {
        sdk = BluetoothManager.getInstance();
        sdk.initSDK();
    }

    /** Whether the meter of this model is connected. */
    public boolean isConnectDevices(String model) {
        // Only the model string "device_bp_88a" can give true; any other model, or null, gives
        // false.
        return "device_bp_88a".equals(model) && sdk != null && sdk.isConnected();
    }

    /** Asks the connected meter to measure. */
    public void start() {
        sdk.startMeasure();
    }

    /**
     * Sends the meter's events to this listener; without a connected meter, searches for it and
     * connects (onFoundFinish, then onConnected).
     */
    public void setHealthBloodpressureTtDeviceTestHandler(MeasureListener listener) {
        // The listener is in place before any search starts, so the search's results have
        // somewhere to go.
        sdk.setOnMeasureListener(listener);
        if (!sdk.isConnected()) {
            sdk.startSearch();
        }
    }
}
