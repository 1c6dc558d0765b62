/*
 * Listens for adapter state changes after openBluetooth asks for Bluetooth to be switched on. On
 * STATE_ON it unregisters itself and starts discovery. On STATE_OFF it only unregisters, and any
 * other state leaves it registered and waiting.
 */
package com.quatelix.ihealth.utils.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quatelix.ihealth.utils.AppContext;

/**
 * Starts discovery once Bluetooth, switched on at BluetoothConnector's request, is on.
 */
class BluetoothOnReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as ERROR, which matches neither branch.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_ON) {
            AppContext.getContext().unregisterReceiver(this);
            BluetoothAdapter.getDefaultAdapter().startDiscovery();
        } else if (state == BluetoothAdapter.STATE_OFF) {
            AppContext.getContext().unregisterReceiver(this);
        }
    }
}
