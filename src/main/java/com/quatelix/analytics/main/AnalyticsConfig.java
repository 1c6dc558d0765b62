/*
 * Holds the process-wide settings as static state: the collector URL, the channel, the categories
 * collected on schedule, an app package list and the collection intervals. AnalyticsManager
 * forwards the host's settings here. The portal, the agents and the encoder read them back through
 * the getters. An installed CollectStrategy replaces all four interval defaults at once, and
 * setting it back to null restores them.
 */
package com.quatelix.analytics.main;

import android.app.AlarmManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理分析程序的配置信息
 */
public class AnalyticsConfig {
    public static final String TAG = "RsConfigurator";
    /**
     * UrnEncoder.read checks this flag; while it is true, report keys are replaced by their short
     * codes.
     */
    public static final boolean ENCODE = true;
    // 每十分钟收集一次
    private static final long TRAFFIC_STAT_INTERVAL = AlarmManager.INTERVAL_HOUR / 6;
    // 四小时统计一次app
    private static final long APP_COLLECT_INTERVAL = 4 * AlarmManager.INTERVAL_HOUR;
    // 手机状态信息采集每隔8h采集一次
    private static final long MOBILE_COLLECT_INTERVAL = 8 * AlarmManager.INTERVAL_HOUR;
    // 历史数据有效期为七天
    private static final long HISTORY_DATA_VALID_TIME = 7L * 24 * 3600 * 1000;

    /**
     * Only these two categories get repeating alarms and the initial collection. Trap and health
     * categories are absent, so AnalyticsPortal schedules nothing for them.
     */
    private final static String[] ANALYTICS_CATEGORY_URN = {
            CategoryConstants.CATEGORY_APP,
            CategoryConstants.CATEGORY_MOBILE,
    };
    /**
     * getSpecAppList returns this same instance, so callers see later replacements and can change
     * its contents directly.
     */
    private static List<String> specAppList = new ArrayList<String>();

    private static String channel = "acme";
    /**
     * The system property is read once, when the class loads, so later changes to it have no
     * effect here. setAnalyticsServerUrl can override the URL at any time.
     */
    private static String serverUrl = System.getProperty("analytics.collector.url", "http://stat.analytics.example/RSDAQSVC/?req");
    private static CollectStrategy strategy = null;

    public class CategoryConstants {
        public static final String CATEGORY_APP = "urn:rs:at:diagmon:app";
        public static final String CATEGORY_MOBILE = "urn:rs:at:diagmon:mobile";
        public static final String CATEGORY_TRAP = "urn:rs:at:diagmon:trap";
        public static final String CATEGORY_TRAP_INSTALL_APP = "urn:rs:at:diagmon:trap:install:app";
        public static final String CATEGORY_TRAP_UNINSTALL_APP = "urn:rs:at:diagmon:trap:rm:app";
        public static final String CATEGORY_HEALTH_BSU = "urn:rs:at:diagmon:health:bsu";
    }

    public static void setAnalyticsServerUrl(String url) {
        serverUrl = url;
    }

    public static String getAnalyticsServerUrl() {
        return serverUrl;
    }

    public static void setChannelID(String channelId) {
        channel = channelId;
    }

    public static String getChannelID() {
        return channel;
    }

    /**
     * Builds a new list from the fixed array on every call, so callers may add or remove entries
     * without changing the configured categories. The order is app, then mobile.
     */
    public static List<String> getCollectCategoryList() {
        List<String> list = new ArrayList<String>();
        for (String urn : ANALYTICS_CATEGORY_URN) {
            list.add(urn);
        }
        return list;
    }

    /**
     * A null argument leaves the current list as it is, while an empty list clears it. Entries are
     * copied one by one, so later changes to the caller's list are not seen here.
     */
    public static void setSpecAppList(List<String> pkgs) {
        if (pkgs != null) {
            specAppList.clear();
            for (String pkg: pkgs ) {
                specAppList.add(pkg);
            }
        }
    }

    public static List<String> getSpecAppList() {
        return specAppList;
    }

    public static void setStrategy(CollectStrategy strategy) {
        AnalyticsConfig.strategy = strategy;
    }

    /**
     * With no strategy set, this returns INTERVAL_HOUR / 6, that is 3,600,000 / 6 = 600,000 ms.
     * The other getters fall back in the same way to 14,400,000 ms (4 h), 28,800,000 ms (8 h) and
     * 604,800,000 ms (7 days).
     */
    public static long getTrafficStatsIntervalTime() {
        return strategy != null ? strategy.getTrafficStatsIntervalTime() : TRAFFIC_STAT_INTERVAL;
    }

    public static long getAppCollectIntervalTime() {
        return strategy != null ? strategy.getAppCollectIntervalTime() : APP_COLLECT_INTERVAL;
    }

    public static long getMobileCollectIntervalTime() {
        return strategy != null ? strategy.getMobileCollectIntervalTime() : MOBILE_COLLECT_INTERVAL;
    }

    public static long getHistoryDataValidTime() {
        return strategy != null ? strategy.getHistoryDataValidTime() : HISTORY_DATA_VALID_TIME;
    }
}
