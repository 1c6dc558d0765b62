/*
 * Base class for category agents: subclasses provide a data block template and a category name.
 * They share two delivery paths: reportAsync hands the report to a new ReportThread, and
 * saveReport stores the built JSON with the commit URL through CategoryReporter.
 */
package com.quatelix.analytics.health;

import com.quatelix.analytics.util.StringUtils;
import com.quatelix.analytics.entity.DiagReport;
import com.quatelix.analytics.entity.RsDiagMonDataBlock;
import com.quatelix.analytics.report.CategoryReporter;

public abstract class HealthAgent
{
    private final static String TAG = "RsHealthAgent";

    abstract RsDiagMonDataBlock createDataBlock();

    public abstract String getCategoryName();

    protected boolean reportAsync(DiagReport report)
    {
        if(report == null)
        {
            return false;
        }

        ReportThread reportThread = new ReportThread(this, report);
        reportThread.start();

        return true;
    }

    protected boolean saveReport(DiagReport report)
    {
        // An empty build result returns false and nothing is stored.
        String jsonStr = CategoryReporter.buildReportJson(report);
        if(StringUtils.isEmpty(jsonStr))
        {
            return false;
        }

        report.setReportJsonString(jsonStr);

        CategoryReporter.saveReportJsonToDB(report.getReportJsonString(), report.getDiagConfig().getCommitUrl());

        return true;
    }
}
