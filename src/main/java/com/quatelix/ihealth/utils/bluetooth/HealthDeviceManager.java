/*
 * Lazily created single instance that ties the two monitors to the shared BluetoothConnection
 * service. prepareConnectDevice starts the service. getConnectIntent records the chosen model and
 * builds the ConnectActivity intent, and isConnectDevices later checks a model against that record
 * and the service's static isConnected flag. Measurement state lives in static fields of
 * EcgDataStore and DeviceState, which resetHealthDeviceStatus resets. disConnectDevice asks the
 * service to drop the link by a broadcast.
 */
package com.quatelix.ihealth.utils.bluetooth;

import android.content.Context;
import android.content.Intent;

import com.c.a.DeviceState;
import com.quatelix.ihealth.health.creative.ConnectActivity;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.sdk.creative.bluetooth.BluetoothConnection;
import com.quatelix.sdk.creative.service.EcgDataStore;

/**
 * The PC-304 / PC-80B monitors, over the creative Bluetooth service {@link BluetoothConnection}.
 */
public class HealthDeviceManager {
    private static HealthDeviceManager instance;
    /** The model last asked to connect ("device_pc304" or "device_pc_80b"). */
    private String deviceModel;

    public static synchronized HealthDeviceManager getInstance() {
        if (instance == null) {
            instance = new HealthDeviceManager();
        }
        return instance;
    }

    /** Whether the monitor of this model is connected. */
    public static boolean isConnectDevices(String model) {
        // A connected monitor counts only for the model last passed to getConnectIntent; a null
        // model, or no model recorded yet, gives false.
        return BluetoothConnection.isConnected && model != null && model.equals(getInstance().deviceModel);
    }

    /** Starts the Bluetooth service that ConnectActivity's requests go to. */
    public void prepareConnectDevice() {
        Context context = AppContext.getContext();
        context.startService(new Intent(context, BluetoothConnection.class));
    }

    public boolean isConnectDevice() {
        return BluetoothConnection.isConnected;
    }

    /** The connect page for this model, with the monitor's number as its int extra "device". */
    public Intent getConnectIntent(String model) {
        deviceModel = model;
        Intent intent = new Intent(AppContext.getContext(), ConnectActivity.class);
        // Any model other than "device_pc_80b", null included, selects DEVICE_PC304.
        intent.putExtra("device", "device_pc_80b".equals(model)
                ? BluetoothConnection.DEVICE_PC80B : BluetoothConnection.DEVICE_PC304);
        return intent;
    }

    /** Drops the waves and the ECG state of the last measurement. */
    public void resetHealthDeviceStatus() {
        EcgDataStore.isECGData = false;
        EcgDataStore.DRAWDATA.clear();
        EcgDataStore.SPOWAVE.clear();
        DeviceState.ECG_MEAUSESTATE = 0x2006;
        DeviceState.ECG_DEVICE_STATUS = 2;
    }

    /** Asks the Bluetooth service to close the monitor's link. */
    public void disConnectDevice() {
        // sendBroadcast returns at once, so the link may still be up when this method returns.
        AppContext.getContext().sendBroadcast(new Intent("disconnect"));
    }
}
