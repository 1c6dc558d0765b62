package com.quatelix.analytics.agent;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.quatelix.analytics.entity.AppTrafficManager;
import com.quatelix.analytics.entity.DiagReport;
import com.quatelix.analytics.entity.RsAppTrafficEntity;
import com.quatelix.analytics.entity.RsDiagMonDataBlock;
import com.quatelix.analytics.main.AnalyticsConfig;
import com.quatelix.analytics.util.DateUtils;

import java.util.Map;

/**
 * One block per listed app: name, version, install date, its traffic, and its use over the last
 * collect interval (launches, foreground ms, last use, interactions; zero without usage access).
 */
public class AppAgent extends CollectAgent {
    private static final String P = "urn:rs:at:diagmon:app:";
    private static final AppAgent INSTANCE = new AppAgent();

    public static AppAgent getInstance() {
        return INSTANCE;
    }

    @Override
    public String getCategoryName() {
        return "urn:rs:at:diagmon:app";
    }

    @Override
    public String getScheduleAction() {
        return "com.quatelix.action.analytics.app.alarmReceiver";
    }

    @Override
    public long getCollectInterval() {
        return AnalyticsConfig.getAppCollectIntervalTime();
    }

    @Override
    void fill(DiagReport report, Context context) {
        PackageManager pm = context.getPackageManager();
        long end = System.currentTimeMillis();
        long begin = end - getCollectInterval();
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        Map<String, UsageStats> stats = usm.queryAndAggregateUsageStats(begin, end);
        for (String pkg : AnalyticsConfig.getSpecAppList()) {
            PackageInfo info;
            try {
                info = pm.getPackageInfo(pkg, 0);
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            RsDiagMonDataBlock block = new RsDiagMonDataBlock();
            put(block, P + "pkgname", pkg);
            put(block, P + "name", info.applicationInfo == null ? pkg : info.applicationInfo.loadLabel(pm));
            put(block, P + "ver", info.versionName);
            put(block, P + "install:date", DateUtils.formatDate(info.firstInstallTime));
            RsAppTrafficEntity traffic = AppTrafficManager.getInstance().read(pkg);
            putBytes(block, P + "gprs:send", traffic == null ? 0 : traffic.gprsSend);
            putBytes(block, P + "gprs:recv", traffic == null ? 0 : traffic.gprsRecv);
            putBytes(block, P + "wifi:send", traffic == null ? 0 : traffic.wifiSend);
            putBytes(block, P + "wifi:recv", traffic == null ? 0 : traffic.wifiRecv);
            int launches = 0;
            int interactions = 0;
            UsageEvents events = usm.queryEvents(begin, end);
            UsageEvents.Event event = new UsageEvents.Event();
            while (events != null && events.getNextEvent(event)) {
                if (pkg.equals(event.getPackageName())) {
                    if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) {
                        launches++;
                    } else if (event.getEventType() == UsageEvents.Event.USER_INTERACTION) {
                        interactions++;
                    }
                }
            }
            UsageStats usage = stats == null ? null : stats.get(pkg);
            put(block, P + "use:num", launches);
            put(block, P + "use:duration", usage == null ? 0 : usage.getTotalTimeInForeground());
            put(block, P + "active:time", usage == null || usage.getLastTimeUsed() <= 0 ? "" : DateUtils.formatDate(usage.getLastTimeUsed()));
            put(block, P + "active:num", interactions);
            report.add(block);
        }
    }
}
