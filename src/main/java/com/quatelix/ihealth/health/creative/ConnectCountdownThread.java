/*
 * Counts the activity's countdown down from 15, one step per second. When it ends, it reports a
 * timeout if the page is still connecting. Setting countdown to -1 elsewhere makes the loop check
 * -1 > 0 fail, and the -1 test below then suppresses the timeout.
 */
package com.quatelix.ihealth.health.creative;

import android.os.Message;

import com.quatelix.ihealth.utils.LogUtil;

class ConnectCountdownThread extends Thread {
    final ConnectActivity activity;

    ConnectCountdownThread(ConnectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdown = 15;
        while (activity.countdown > 0) {
            activity.countdown--;
            LogUtil.e("i==" + activity.countdown);
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

        // A natural end at 0 with connectState still 0 resets the counter and sends what 4.
        if (activity.connectState == 0 && activity.countdown != -1) {// 到时显示
            activity.countdown = 15;
            Message msg = Message.obtain();
            msg.what = 4;
            activity.timeoutHandler.sendMessage(msg);
        }
    }
}
