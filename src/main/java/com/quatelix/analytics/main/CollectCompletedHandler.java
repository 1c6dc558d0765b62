/*
 * Links collection to upload: each finished category report goes to CategoryReporter together with
 * the portal's report callback, so the upload result arrives at ReportCompletedHandler.
 */
package com.quatelix.analytics.main;

import com.quatelix.analytics.collect.CollectCallback;
import com.quatelix.analytics.util.LogUtils;
import com.quatelix.analytics.entity.DiagReport;
import com.quatelix.analytics.report.CategoryReporter;

class CollectCompletedHandler implements CollectCallback {
    final AnalyticsPortal portal;
    CollectCompletedHandler(final AnalyticsPortal analyticsPortal) {
        portal = analyticsPortal;
    }
    @Override
    public void onCollectCompleted(String category, DiagReport report) {
        LogUtils.d("RsAnalyticsPortal", "on collect complete:" + category);
        CategoryReporter.reportCategoryData(report, portal.reportCallback);
    }
}
