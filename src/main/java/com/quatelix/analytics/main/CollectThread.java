/*
 * Runs one scheduled collection for a single agent off the broadcast thread, holding a partial
 * wakelock while it runs.
 */
package com.quatelix.analytics.main;

import com.quatelix.analytics.agent.AgentManager;
import com.quatelix.analytics.agent.CollectAgent;
import com.quatelix.analytics.util.WakelockUtils;

class CollectThread extends Thread {
    final AnalyticsPortal portal;
    private final CollectAgent agent;

    CollectThread(AnalyticsPortal portal, CollectAgent agent) {
        this.portal = portal;
        this.agent = agent;
    }

    /**
     * Collection is keyed by the agent's category name, and its results go to the portal's collect
     * callback. The finally block releases the wakelock even if collection throws.
     */
    public void run() {
        WakelockUtils.acquirePartialWakelock(AnalyticsManager.getInstance().getContext());
        try {
            AgentManager.getInstance().collect(agent.getCategoryName(), portal.collectCallback);
        } finally {
            WakelockUtils.releasePartialWakeLock();
        }
    }
}
