/*
 * Performs the one collection that AnalyticsPortal.start triggers, so data is gathered without
 * waiting a full interval for the first alarm.
 */
package com.quatelix.analytics.main;

import com.quatelix.analytics.agent.AgentManager;
import com.quatelix.analytics.collect.TrafficStatsCollector;
import com.quatelix.analytics.util.WakelockUtils;

// first collect of traffic info and all categories, holding a partial wakelock
class InitialCollectThread extends Thread {
    final AnalyticsPortal portal;

    InitialCollectThread(AnalyticsPortal portal) {
        this.portal = portal;
    }
    @Override
    public void run() {
        // Traffic counters are updated first, then each configured category is collected in order
        // on this single thread. The wakelock is released in finally even if a step throws.
        WakelockUtils.acquirePartialWakelock(AnalyticsManager.getInstance().getContext());
        try {
            TrafficStatsCollector.getInstance().updateTrafficInfo();
            for (String categoryUrn : AnalyticsConfig.getCollectCategoryList()) {
                AgentManager.getInstance().collect(categoryUrn, portal.collectCallback);
            }
        } finally {
            WakelockUtils.releasePartialWakeLock();
        }
    }
}
