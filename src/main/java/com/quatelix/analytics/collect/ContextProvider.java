package com.quatelix.analytics.collect;

import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * The application context the collectors and agents read from.
 */
public class ContextProvider {
    private static final ContextProvider INSTANCE = new ContextProvider();
    private Context context;

    public static ContextProvider getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /** Unregisters receiver from context; one registered on an application that is gone is already gone. */
    public static void unregister(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // registered on an application that is gone (a new one was created since)
        }
    }
}
