/*
 * Reacts to a "bluetooth_off" broadcast for the weight page by showing a toast, hiding the
 * progress indicator and unbinding the Bluetooth service if it is bound. Any other action is only
 * logged.
 */
package com.quatelix.ihealth.health;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quatelix.ihealth.utils.LogUtil;
import com.quatelix.ihealth.utils.ToastUtil;
import com.quatelix.ihealth.utils.AppContext;

class WeightBluetoothReceiver extends BroadcastReceiver {
    final Weight2RsActivity activity;

    WeightBluetoothReceiver(Weight2RsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.d("weight==action==" + action);
        if (action.equals("bluetooth_off")) {
            ToastUtil.showLongToast(AppContext.getContext(), "检测到蓝牙被关闭");
            activity.dismissRsProgress();
            // Checking and then clearing serviceBound stops this path and the dialog-cancel path
            // from unbinding the same connection twice.
            if (activity.serviceBound) {
                activity.unbindService(activity.serviceConnection);
                activity.serviceBound = false;
            }
        }
    }
}
