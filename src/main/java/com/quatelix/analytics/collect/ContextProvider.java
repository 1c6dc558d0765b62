package com.quatelix.analytics.collect;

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
}
