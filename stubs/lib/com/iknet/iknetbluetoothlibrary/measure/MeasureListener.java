// Stand-in for the iknet blood-pressure SDK (not served by a registry): what the SDK reports to the app.
package com.iknet.iknetbluetoothlibrary.measure;

import android.bluetooth.BluetoothDevice;

import com.iknet.iknetbluetoothlibrary.MeasurementResult;

import java.util.List;

public interface MeasureListener {
    void onFoundFinish(List<BluetoothDevice> devices);

    void onDisconnected(BluetoothDevice device);

    void onConnected(boolean connectSuccess, BluetoothDevice device);

    void onRunning(String run);

    void onMeasureResult(MeasurementResult result);

    void onMeasureError();

    void onPower(String power);
}
