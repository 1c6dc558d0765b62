/* Stand-in for the gs20g body-fat scale's vendor SDK (com.device.ble, not served): its state callbacks. */
package com.device.ble;

import android.bluetooth.BluetoothDevice;

import java.util.List;

public interface BleStateListener {
    void BleConnectFail();

    void BleConnectLost();

    void BleConnectSuccess();

    void BleReadRS(float weight, List<Float> list_0x1, List<Float> list_0x7);

    void BleWeight();

    void BleWeightFail(int errorCode);

    void openBleSettingCancel();

    void openBleSettingSuccess();

    void scanBleFinish();

    void scanBleScanFound(BluetoothDevice device);

    void unableBleModule();
}
