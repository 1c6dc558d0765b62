/*
 * Receives the alarm broadcasts and hands the work to new threads, since onReceive runs on the
 * main thread.
 */
package com.quatelix.analytics.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RsAlarmReceiver extends BroadcastReceiver {
    final static private String TAG = "RsAlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The traffic action starts a traffic update. Every other action goes to execCollectTask,
        // which returns false for actions that have no agent.
        String action = intent.getAction();
        if ("com.quatelix.action.analytics.traffic.alarmReceiver".equals(action)) {
            TrafficUpdateThread updateThread = new TrafficUpdateThread(this);
            updateThread.start();
        } else {
            AnalyticsPortal.getInstance().execCollectTask(action);
        }
    }
}
