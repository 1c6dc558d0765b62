package com.quatelix.analytics.health;

import com.quatelix.analytics.util.WakelockUtils;
import com.quatelix.analytics.entity.DiagReport;
import com.quatelix.analytics.main.AnalyticsManager;
import com.quatelix.analytics.report.CategoryReporter;

/**
 * Runs one upload off the caller's thread.
 */
class ReportThread extends Thread
{
    final HealthAgent agent;

    private final DiagReport report;

    ReportThread(HealthAgent agent, DiagReport report)
    {
        this.agent = agent;
        this.report = report;
    }

    @Override
    public void run()
    {
        // The partial wake lock keeps the CPU awake while reportCategoryData runs; it is released
        // after that call returns or throws.
        WakelockUtils.acquirePartialWakelock(AnalyticsManager.getInstance().getContext());
        try {
            CategoryReporter.reportCategoryData(this.report, new ReportCallback(this));
        } finally {
            WakelockUtils.releasePartialWakeLock();
        }
    }
}
