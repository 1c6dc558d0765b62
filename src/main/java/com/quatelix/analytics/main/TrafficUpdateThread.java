/*
 * Runs one traffic-counter update on its own thread, started by RsAlarmReceiver for the traffic
 * alarm action.
 */
package com.quatelix.analytics.main;

import com.quatelix.analytics.collect.TrafficStatsCollector;

class TrafficUpdateThread extends Thread {

    final RsAlarmReceiver receiver;

    TrafficUpdateThread(RsAlarmReceiver rsAlarmReceiver) {
        receiver = rsAlarmReceiver;
    }

    @Override
    public void run() {
        TrafficStatsCollector.getInstance().updateTrafficInfo();
    }
}
