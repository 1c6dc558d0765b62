package com.quatelix.analytics.collect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Follows the battery level (percent) for the mobile category.
 */
public class SystemStateMonitor {
    private static final SystemStateMonitor INSTANCE = new SystemStateMonitor();
    private BroadcastReceiver receiver;
    private Context context;
    private volatile int batteryLevel = -1;

    public static SystemStateMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void listen() {
        Context current = ContextProvider.getInstance().getContext();
        if (current == null || receiver != null) {
            return;
        }
        context = current;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                if (level >= 0 && scale > 0) {
                    batteryLevel = level * 100 / scale;
                }
            }
        };
        Intent sticky = context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED),
                Context.RECEIVER_NOT_EXPORTED);
        if (sticky != null) {
            receiver.onReceive(context, sticky);
        }
    }

    public synchronized void unlisten() {
        if (receiver != null) {
            ContextProvider.unregister(context, receiver);
            receiver = null;
        }
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }
}
