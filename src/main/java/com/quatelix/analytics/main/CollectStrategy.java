/*
 * Lets the host replace the four collection and retention intervals, in milliseconds, that
 * AnalyticsConfig otherwise takes from its defaults.
 */
package com.quatelix.analytics.main;

public interface CollectStrategy {
    public long getAppCollectIntervalTime();

    public long getHistoryDataValidTime();

    public long getMobileCollectIntervalTime();

    public long getTrafficStatsIntervalTime();
}
