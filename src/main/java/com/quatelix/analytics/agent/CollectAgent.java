package com.quatelix.analytics.agent;

import android.content.Context;

import com.quatelix.analytics.collect.CollectCallback;
import com.quatelix.analytics.collect.ContextProvider;
import com.quatelix.analytics.entity.DiagReport;
import com.quatelix.analytics.entity.RsDiagMonDataBlock;
import com.quatelix.analytics.main.AnalyticsConfig;
import com.quatelix.analytics.util.DateUtils;

/**
 * A periodically collected category: builds its DiagReport (category, commit URL, date, blocks)
 * and hands it to the callback. getScheduleAction is the action of its collect alarm.
 */
public abstract class CollectAgent {

    public abstract String getCategoryName();

    public abstract String getScheduleAction();

    public abstract long getCollectInterval();

    abstract void fill(DiagReport report, Context context);

    public void collect(CollectCallback callback) {
        Context context = ContextProvider.getInstance().getContext();
        if (context == null) {
            return;
        }
        DiagReport report = new DiagReport();
        report.getDiagConfig().setCategoryName(getCategoryName());
        report.getDiagConfig().setCommitUrl(AnalyticsConfig.getAnalyticsServerUrl());
        report.setDate(DateUtils.formatDate(System.currentTimeMillis()));
        fill(report, context);
        if (callback != null) {
            callback.onCollectCompleted(getCategoryName(), report);
        }
    }

    static void put(RsDiagMonDataBlock block, String urn, Object value) {
        RsDiagMonDataBlock.DiagMonData data = new RsDiagMonDataBlock.DiagMonData(urn);
        data.value = value == null ? "" : String.valueOf(value);
        block.write(urn, data);
    }

    static void putBytes(RsDiagMonDataBlock block, String urn, long bytes) {
        RsDiagMonDataBlock.DiagMonData data = new RsDiagMonDataBlock.DiagMonData(urn, true);
        data.value = String.valueOf(Math.max(0, bytes));
        block.write(urn, data);
    }
}
