/*
 * Reacts to Bluetooth broadcasts for a TempDeviceFragment owner. When discovery finds a device,
 * the receiver stores it in the owner's device field and presets a fixed pairing PIN on it.
 * Bond-state changes drive the owner's progress indicator. Only a finished bond hands the device
 * to the owner's device manager to connect, so here connection always follows pairing.
 */
package com.quatelix.ihealth.device;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quatelix.ihealth.utils.LogUtil;
import com.quatelix.ihealth.utils.bluetooth.BluetoothPairUtil;

class BluetoothConnectReceiver extends BroadcastReceiver {
    /**
     * Fragment whose device field, progress methods and device manager this receiver uses.
     * BluetoothFoundReceiver writes the same device field, so the latest broadcast of either
     * receiver decides its value.
     */
    final TempDeviceFragment owner;

    BluetoothConnectReceiver(TempDeviceFragment tempDeviceFragment) {
        owner = tempDeviceFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d("bluetoothConnectReceiver");
        String action = intent.getAction();
        // When discovery finds a device
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            // Get the BluetoothDevice object from the Intent
            owner.device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // This runs for every discovered device, whether bonded or not, before any bond change
            // is seen.
            BluetoothPairUtil.setPin(owner.device.getClass(), owner.device, "1234");
        } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
            // The device is read again from this broadcast, because the one whose bond changed
            // need not be the last one discovery stored.
            owner.device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            LogUtil.d("State : " + owner.device.getBondState());
            switch (owner.device.getBondState()) {
                case BluetoothDevice.BOND_NONE: //未绑定
                    LogUtil.d("State :   + \u84dd\u7259\u914d\u5bf9\u5931\u8d25!");
                    owner.dismissRsProgress();
                    break;
                case BluetoothDevice.BOND_BONDING: //绑定中
                    LogUtil.d("State :   + \u84dd\u7259\u914d\u5bf9\u4e2d......");
                    owner.showRsProgress();
                    break;
                case BluetoothDevice.BOND_BONDED: //绑定成功
                    LogUtil.d("State :   + \u84dd\u7259\u914d\u5bf9\u6210\u529f!");
                    owner.dismissRsProgress();
                    // Connecting starts only from this state; BOND_NONE just clears the progress
                    // and does not retry.
                    owner.deviceManager.connectDevice(owner.device);
                    break;
                default:
                    break;
            }
        }
    }
};
