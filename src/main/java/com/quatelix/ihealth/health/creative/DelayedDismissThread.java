/*
 * Sleeps for the given number of seconds, then finishes ConnectActivity. It sets result code 1
 * with the device name under CONNECTED_DEVICE_NAME only when BluetoothConnection reports a
 * connected, non-null device. For example, dismiss(5) sleeps 5 * 1000 = 5000 ms. If the sleep is
 * interrupted, neither the result nor the finish happens.
 */
package com.quatelix.ihealth.health.creative;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.quatelix.sdk.creative.bluetooth.BluetoothConnection;

class DelayedDismissThread extends Thread {
    final  ConnectActivity activity;
    private final long delaySeconds;

    DelayedDismissThread(ConnectActivity activity, long seconds) {
        super();
        this.activity = activity;
        delaySeconds = seconds;
    }

    @Override
    public void run() {
        try {
            // 停顿
            Thread.sleep(delaySeconds * 1000);

            BluetoothDevice conDevice = BluetoothConnection.getConDevice();
            // 把已连接设备的名称返回给调用页面
            if (BluetoothConnection.isConnected && conDevice != null) {
                Intent intent = new Intent();
                intent.putExtra(ConnectActivity.CONNECTED_DEVICE_NAME, conDevice.getName());
                activity.setResult(1, intent);
            }

            activity.finish();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
