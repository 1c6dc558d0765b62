/*
 * Handles messages for ConnectActivity, and each message first cancels the discovery timer. What 4
 * comes from the countdown thread on timeout: it marks the connection as failed, hides the
 * progress indicator, shows a toast and finishes without setting a result.
 */
package com.quatelix.ihealth.health.creative;

import android.os.Handler;
import android.os.Message;

import com.quatelix.ihealth.utils.ToastUtil;

class ConnectTimeoutHandler extends Handler {
    final ConnectActivity activity;

    ConnectTimeoutHandler(ConnectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.cancelTimer();
        switch (msg.what) {
            case 4:
                activity.dismissRsProgress();
                activity.connectState = 2;
                activity.countdown = -1;
                ToastUtil.showLongToast(ConnectActivity.mActivity, "连接超时！！！");
                activity.finish();
                break;
        }
    }
}
