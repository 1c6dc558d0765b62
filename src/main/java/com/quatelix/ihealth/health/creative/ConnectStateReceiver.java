/*
 * Turns connection broadcasts into progress display and shared state on ConnectActivity. A
 * "state_change" broadcast carries its stage in the "arg1" string extra. In-progress stages keep
 * connectState at 0 and restart the progress indicator; CONNECTED sets it to 1, and a failure sets
 * it to 2. Outcome stages and "bluetooth_off" set countdown to -1 so the countdown thread reports
 * no timeout, and they schedule the page to finish.
 */
package com.quatelix.ihealth.health.creative;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quatelix.ihealth.utils.LogUtil;
import com.quatelix.ihealth.utils.ToastUtil;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.sdk.creative.bluetooth.BluetoothConnection;

class ConnectStateReceiver extends BroadcastReceiver {
    final ConnectActivity activity;

    ConnectStateReceiver(ConnectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("state_change")) {

            LogUtil.d("action==  >>>>>>>>>>>>" + action);
            // Requires extras holding an "arg1" string, because every comparison below calls
            // equals on it.
            String stage = intent.getExtras().getString("arg1");

            if (stage.equals("OPENING")) {// 正在打开设备
                activity.connectState = 0;
                // Dismissing and then showing restarts the progress indicator for the new stage.
                activity.dismissRsProgress();
                activity.showRsProgress();
            } else if (stage.equals("OPENINGFILE")) {// 打开设备失败
                // An open failure leaves connectState and countdown unchanged and finishes the
                // page after 5 seconds instead of 1.
                activity.dismissRsProgress();
                activity.showRsProgress();
                ToastUtil.showLongToast(AppContext.getContext(), "蓝牙打开失败");
                activity.dismiss(5);
            } else if (stage.equals("DISCOVERYING")) {// 正在搜索设备
                activity.dismissRsProgress();
                activity.showRsProgress();
                activity.connectState = 0;
            } else if (stage.equals("CONNECTING")) {// 正在连接
                activity.dismissRsProgress();
                activity.showRsProgress();
                activity.connectState = 0;
            } else if (stage.equals("CONNECTED")) {// 连接上了
                ToastUtil.showLongToast(AppContext.getContext(), "连接成功");
                activity.dismissRsProgress();
                activity.dismiss(1);
                activity.connectState = 1;
                activity.countdown = -1;
            } else if (stage.equals("CONNECTFILE") || stage.equals("DISCOVERYED")) {// 连接失败
                // Both stages count as a failure only while BluetoothConnection.bluStatus is 0.
                // Otherwise this broadcast changes nothing.
                if (BluetoothConnection.bluStatus == 0) {

                    ToastUtil.showLongToast(AppContext.getContext(), "设备连接失败");
                    activity.dismissRsProgress();
                    activity.dismiss(1);
                    activity.connectState = 2;
                    activity.countdown = -1;
                }
            }
        } else if (action.equals("bluetooth_off")) {
            // connectState is left unchanged here. The "stopDiscovery" and "disconnect" broadcasts
            // are sent for other receivers, and countdown -1 ends the timer without a timeout.
            ToastUtil.showLongToast(AppContext.getContext(), "检测到蓝牙被关闭");
            activity.dismissRsProgress();
            activity.dismiss(1);
            Intent sDiscovery = new Intent("stopDiscovery");
            activity.sendBroadcast(sDiscovery);

            Intent disconnect = new Intent("disconnect");
            activity.sendBroadcast(disconnect);

            activity.countdown = -1;

        }
    }
}
