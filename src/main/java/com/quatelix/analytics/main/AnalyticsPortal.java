/*
 * Drives scheduled collection. start registers the collect agents and a health agent, activates
 * traps, runs one collection at once on a background thread and sets a repeating wake-up alarm for
 * each configured category. Each alarm broadcasts its agent's schedule action to RsAlarmReceiver,
 * which calls execCollectTask. Collected reports go to CollectCompletedHandler, and upload results
 * go to ReportCompletedHandler. stop cancels the same alarms and clears the registries, so it
 * needs AnalyticsManager to still hold the context.
 */
package com.quatelix.analytics.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quatelix.analytics.agent.AgentManager;
import com.quatelix.analytics.agent.AppAgent;
import com.quatelix.analytics.agent.CollectAgent;
import com.quatelix.analytics.agent.MobileAgent;
import com.quatelix.analytics.collect.CollectCallback;
import com.quatelix.analytics.callback.ReportCallback;
import com.quatelix.analytics.collect.ContextProvider;
import com.quatelix.analytics.util.LogUtils;
import com.quatelix.analytics.util.WakelockUtils;
import com.quatelix.analytics.health.AgentRegistry;
import com.quatelix.analytics.health.BloodSugarAgent;
import com.quatelix.analytics.trap.TrapManager;

import java.util.Calendar;

public class AnalyticsPortal {
    private static final String TAG = "RsAnalyticsPortal";
    /**
     * Created eagerly when the class loads; AnalyticsManager and RsAlarmReceiver reach it through
     * getInstance.
     */
    private static AnalyticsPortal mInstance = new AnalyticsPortal();
    /**
     * A single receiver serves all scheduled actions. It is created on the first scheduleAlarm and
     * dropped on the first cancelAlarm.
     */
    private RsAlarmReceiver alarmReceiver = null;

    /**
     * Package-private so the collect threads and the completion handlers can pass these callbacks
     * on.
     */
    CollectCallback collectCallback;
    ReportCallback reportCallback;

    public AnalyticsPortal() {
        collectCallback = new CollectCompletedHandler(this);
        reportCallback = new ReportCompletedHandler(this);
    }

    public static AnalyticsPortal getInstance() {
        return mInstance;
    }

    /**
     * The agents must be registered before the loop, because each category URN is looked up in
     * AgentManager to get its interval and its action.
     */
    public void start(Context context) {
        AgentManager.getInstance().registerAgent(AppAgent.getInstance());
        AgentManager.getInstance().registerAgent(MobileAgent.getInstance());
        AgentRegistry.getInstance().registerAgent(new BloodSugarAgent());
        TrapManager.getInstance().active(context);
        startInitialCollect();
        for (String categoryUrn : AnalyticsConfig.getCollectCategoryList()) {
            CollectAgent agent = AgentManager.getInstance().getAgentByUri(categoryUrn);
            scheduleAlarm(agent.getCollectInterval(), agent.getScheduleAction());
        }
    }

    private void startInitialCollect() {
        InitialCollectThread thread = new InitialCollectThread(this);
        thread.start();
    }

    public void stop() {
        for (String categoryUrn : AnalyticsConfig.getCollectCategoryList()) {
            String action = AgentManager.getInstance().getAgentByUri(categoryUrn).getScheduleAction();
            cancelAlarm(action);
        }
        AgentManager.getInstance().clearAll();
        AgentRegistry.getInstance().clearAll();
        TrapManager.getInstance().destroy();
        WakelockUtils.releasePartialWakeLock();
    }

    /**
     * Returns false for an action that has no registered agent. Otherwise it returns true at once,
     * while the collection runs on a new CollectThread.
     */
    public boolean execCollectTask(final String action) {
        LogUtils.d(TAG, "exec collect task, action = " + action);
        CollectAgent agent = AgentManager.getInstance().getAgentByAction(action);
        if (agent == null) {
            return false;
        }
        CollectThread thread = new CollectThread(this, agent);
        thread.start();
        return true;
    }

    /**
     * The first alarm fires at now plus one interval, then repeats every interval. For the 4 h app
     * default the offset is 14,400,000 ms, which fits the int cast. RTC_WAKEUP wakes the device,
     * and RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from the receiver. Returns
     * false and schedules nothing when no context is available.
     */
    private boolean scheduleAlarm(long interval, String action) {
        boolean ok = true;
        Context context = AnalyticsManager.getInstance().getContext();
        if (context != null) {
            if (alarmReceiver == null) {
                alarmReceiver = new RsAlarmReceiver();
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(action);
            context.registerReceiver(alarmReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.add(Calendar.MILLISECOND, (int)interval);
            Intent intent = new Intent(action);
            // Every action uses request code 0, but the intents differ by action, so each action
            // still gets its own PendingIntent.
            PendingIntent pirCron = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), interval, pirCron);
        } else {
            ok = false;
        }
        return ok;
    }

    private void cancelAlarm(final String action) {
        Context context = AnalyticsManager.getInstance().getContext();
        if (context != null) {
            // Rebuilds a PendingIntent equal to the scheduled one (same action, request code and
            // flags), so AlarmManager matches and cancels that alarm.
            Intent intent = new Intent(action);
            PendingIntent pirCron = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.cancel(pirCron);
            // The shared receiver is unregistered on the first cancel and set to null. Later
            // cancels during the same stop then only cancel their own alarms.
            if (alarmReceiver != null) {
                ContextProvider.unregister(context, alarmReceiver);
                alarmReceiver = null;
            }
        }
    }
 }
