package com.quatelix.analytics.collect;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

/**
 * Follows the phone's signal strength and call states: the last signal level (dBm) and the
 * seconds spent in incoming and outgoing calls since listen().
 */
public class ConnectivityMonitor {
    private static final ConnectivityMonitor INSTANCE = new ConnectivityMonitor();
    private TelephonyManager tm;
    private PhoneStateListener listener;
    private volatile int rssi;
    private long incomingSeconds;
    private long outgoingSeconds;
    private int lastState = TelephonyManager.CALL_STATE_IDLE;
    private boolean incoming;
    private long offhookTime;

    public static ConnectivityMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void listen() {
        Context context = ContextProvider.getInstance().getContext();
        if (context == null || listener != null) {
            return;
        }
        tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        listener = new PhoneStateListener() {
            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                rssi = signalStrength.getGsmSignalStrength() * 2 - 113;
            }

            @Override
            public void onCallStateChanged(int state, String number) {
                onCallState(state);
            }
        };
        try {
            tm.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            // call state needs READ_PHONE_STATE: follow the signal alone
            tm.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    }

    public synchronized void unlisten() {
        if (listener != null) {
            tm.listen(listener, PhoneStateListener.LISTEN_NONE);
            listener = null;
        }
    }

    private synchronized void onCallState(int state) {
        if (state == TelephonyManager.CALL_STATE_OFFHOOK && lastState != state) {
            incoming = lastState == TelephonyManager.CALL_STATE_RINGING;
            offhookTime = System.currentTimeMillis();
        } else if (state == TelephonyManager.CALL_STATE_IDLE && lastState == TelephonyManager.CALL_STATE_OFFHOOK) {
            long seconds = (System.currentTimeMillis() - offhookTime) / 1000;
            if (incoming) {
                incomingSeconds += seconds;
            } else {
                outgoingSeconds += seconds;
            }
        }
        lastState = state;
    }

    public int getRssi() {
        return rssi;
    }

    public synchronized long getIncomingCallTime() {
        return incomingSeconds;
    }

    public synchronized long getOutgoingCallTime() {
        return outgoingSeconds;
    }
}
