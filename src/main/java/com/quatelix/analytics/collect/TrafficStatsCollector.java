package com.quatelix.analytics.collect;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.TrafficStats;

import com.quatelix.analytics.entity.AppTrafficManager;
import com.quatelix.analytics.entity.RsAppTrafficEntity;
import com.quatelix.analytics.main.AnalyticsConfig;
import com.quatelix.analytics.main.AnalyticsManager;
import com.quatelix.analytics.main.RsAlarmReceiver;
import com.quatelix.analytics.util.LogUtils;

/**
 * Counts the traffic of the listed apps: on each traffic alarm the bytes a uid sent and received
 * since the last update go to its wifi or gprs totals, by the network in use.
 */
public class TrafficStatsCollector {
    public static final String ACTION_TRAFFIC = "com.quatelix.action.analytics.traffic.alarmReceiver";
    private static final String TAG = "RsTrafficStats";
    private static final TrafficStatsCollector INSTANCE = new TrafficStatsCollector();
    private RsAlarmReceiver receiver;
    private Context context;

    public static TrafficStatsCollector getInstance() {
        return INSTANCE;
    }

    // runs before AnalyticsManager.create(), so only AnalyticsManager's context is set
    public synchronized void run() {
        Context current = AnalyticsManager.getInstance().getContext();
        if (current == null || receiver != null) {
            return;
        }
        context = current;
        receiver = new RsAlarmReceiver();
        context.registerReceiver(receiver, new IntentFilter(ACTION_TRAFFIC), Context.RECEIVER_NOT_EXPORTED);
        long interval = AnalyticsConfig.getTrafficStatsIntervalTime();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, alarmIntent());
    }

    private PendingIntent alarmIntent() {
        return PendingIntent.getBroadcast(context, 0, new Intent(ACTION_TRAFFIC), PendingIntent.FLAG_IMMUTABLE);
    }

    public synchronized void stop() {
        if (receiver != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarmIntent());
            ContextProvider.unregister(context, receiver);
            receiver = null;
        }
    }

    public synchronized void updateTrafficInfo() {
        Context ctx = AnalyticsManager.getInstance().getContext();
        if (ctx == null) {
            return;
        }
        boolean wifi = NetworkMonitor.getInstance().isWifiAvailable();
        for (String pkg : AnalyticsConfig.getSpecAppList()) {
            int uid;
            try {
                uid = ctx.getPackageManager().getApplicationInfo(pkg, 0).uid;
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            long tx = Math.max(0, TrafficStats.getUidTxBytes(uid));
            long rx = Math.max(0, TrafficStats.getUidRxBytes(uid));
            RsAppTrafficEntity entity = AppTrafficManager.getInstance().read(pkg);
            if (entity == null) {
                entity = new RsAppTrafficEntity(pkg);
                entity.lastTx = tx;
                entity.lastRx = rx;
                AppTrafficManager.getInstance().add(entity);
                continue;
            }
            // totals below the base mean the counters restarted (reboot)
            long sent = tx >= entity.lastTx ? tx - entity.lastTx : tx;
            long recv = rx >= entity.lastRx ? rx - entity.lastRx : rx;
            if (wifi) {
                entity.wifiSend += sent;
                entity.wifiRecv += recv;
            } else {
                entity.gprsSend += sent;
                entity.gprsRecv += recv;
            }
            entity.lastTx = tx;
            entity.lastRx = rx;
            AppTrafficManager.getInstance().write(entity);
            LogUtils.d(TAG, pkg + " sent " + sent + ", received " + recv + (wifi ? " on wifi" : " on gprs"));
        }
    }
}
