package com.quatelix.analytics.collect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quatelix.analytics.util.LogUtils;

/**
 * Network state for the reporter: read once on listen() and kept up to date by the connectivity
 * broadcast while listening; read directly from ConnectivityManager when not listening.
 */
public class NetworkMonitor {
    private static final String TAG = "RsNetworkMonitor";
    private static final NetworkMonitor INSTANCE = new NetworkMonitor();
    private Context context;
    private BroadcastReceiver receiver;
    private volatile boolean connected;
    private volatile boolean wifi;

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized void listen() {
        if (context == null || receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                update();
                LogUtils.d(TAG, "network connected = " + connected + ", wifi = " + wifi);
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
                Context.RECEIVER_NOT_EXPORTED);
        update();
    }

    public synchronized void unListen() {
        if (receiver != null) {
            ContextProvider.unregister(context, receiver);
            receiver = null;
        }
    }

    private void update() {
        NetworkInfo info = null;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = cm.getActiveNetworkInfo();
        }
        connected = info != null && info.isConnected();
        wifi = connected && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public boolean isNetworkConnected() {
        if (receiver == null) {
            update();
        }
        return connected;
    }

    public boolean isWifiAvailable() {
        if (receiver == null) {
            update();
        }
        return wifi;
    }
}
