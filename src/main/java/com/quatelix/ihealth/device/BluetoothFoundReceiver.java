/*
 * Watches discovery broadcasts for a TempDeviceFragment owner. Each found device is stored in the
 * owner's device field, and any device not yet bonded goes to the device manager for password
 * pairing. The end of discovery is only logged, so discovery is not restarted here.
 */
package com.quatelix.ihealth.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quatelix.ihealth.utils.LogUtil;

class BluetoothFoundReceiver extends BroadcastReceiver {
    final TempDeviceFragment owner;

    BluetoothFoundReceiver(TempDeviceFragment tempDeviceFragment) {
        owner = tempDeviceFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d("bluetoothFroundReceiver");
        String action = intent.getAction();
        // When discovery finds a device
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            // Get the BluetoothDevice object from the Intent
            owner.device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Bonded devices are skipped, so they are stored but never paired again; the last
            // found device overwrites the field either way.
            if (owner.device.getBondState() != BluetoothDevice.BOND_BONDED) {
                LogUtil.d("getName===" + owner.device.getName());
                owner.deviceManager.pairBluetoothPwd(owner.device);
            }
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            LogUtil.d("ACTION_DISCOVERY_FINISHED");
        }
    }
};
