/*
 * Calls BluetoothDevice's setPin(byte[]) by reflection on the class passed in, sending the PIN
 * text as its UTF-8 bytes.
 */
package com.quatelix.ihealth.utils.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.quatelix.ihealth.utils.LogUtil;

import java.lang.reflect.Method;

/**
 * Pairing calls of BluetoothDevice reached by reflection (hidden on older systems).
 */
public class BluetoothPairUtil {

    /** Gives the device the PIN that pairing will use; returns whether it was taken. */
    public static boolean setPin(Class<?> btClass, BluetoothDevice device, String pin) {
        try {
            Method setPin = btClass.getMethod("setPin", byte[].class);
            return (Boolean) setPin.invoke(device, pin.getBytes("UTF-8"));
        } catch (Exception e) {
            LogUtil.e("setPin: " + e);
            return false;
        }
    }
}
