/*
 * A plain holder with public fields; both stay null until set.
 */
package com.quatelix.analytics.report;

/**
 * One stored payload and the URL it goes to.
 */
public class ReportRecord {
    public String json;
    public String url;
}
