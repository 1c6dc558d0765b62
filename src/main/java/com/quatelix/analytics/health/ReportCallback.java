/*
 * Receives the upload result for a report sent by ReportThread and logs the category either way.
 */
package com.quatelix.analytics.health;

import com.quatelix.analytics.util.LogUtils;
import com.quatelix.analytics.entity.DiagReport;
import com.quatelix.analytics.report.CategoryReporter;

import java.net.HttpURLConnection;

class ReportCallback implements com.quatelix.analytics.callback.ReportCallback
{
    final ReportThread reportThread;

    ReportCallback(ReportThread reportThread)
    {
        this.reportThread = reportThread;
    }

    @Override
    public void onCompleted(DiagReport diagReport, int code)
    {
        // On HTTP 200 it calls CategoryReporter.reportCategoryDataJsonInDB; any other code saves
        // this report's cached JSON and commit URL to the database through saveReportJsonToDB.
        if(HttpURLConnection.HTTP_OK == code)
        {
            LogUtils.d("RsHealthAgent", "report data success:" + diagReport.getDiagConfig().getCategoryName());
            CategoryReporter.reportCategoryDataJsonInDB();
        }
        else
        {
            LogUtils.d("RsHealthAgent", "report data failed:" + diagReport.getDiagConfig().getCategoryName());
            CategoryReporter.saveReportJsonToDB(diagReport.getReportJsonString(), diagReport.getDiagConfig().getCommitUrl());
        }
    }
}
