/*
 * Decides what happens after each upload, based on the result code that CategoryReporter passes
 * back.
 */
package com.quatelix.analytics.main;

import com.quatelix.analytics.callback.ReportCallback;
import com.quatelix.analytics.util.LogUtils;
import com.quatelix.analytics.entity.DiagReport;
import com.quatelix.analytics.report.CategoryReporter;

class ReportCompletedHandler implements ReportCallback {
    final AnalyticsPortal portal;

    ReportCompletedHandler(final AnalyticsPortal analyticsPortal) {
        portal = analyticsPortal;
    }

    @Override
    public void onCompleted(DiagReport report, int code) {
        // Only exactly 200 counts as success, and it triggers sending the JSON kept in the
        // database. Any other code, such as 204 or 500, stores this report's JSON and its commit
        // URL through saveReportJsonToDB.
        if (200 == code) {
            LogUtils.d("RsAnalyticsPortal", "report data success:" + report.getDiagConfig().getCategoryName());
            CategoryReporter.reportCategoryDataJsonInDB();
        } else {
            LogUtils.d("RsAnalyticsPortal", "report data failed:" + report.getDiagConfig().getCategoryName());
            CategoryReporter.saveReportJsonToDB(report.getReportJsonString(), report.getDiagConfig().getCommitUrl());
        }
    }
}
