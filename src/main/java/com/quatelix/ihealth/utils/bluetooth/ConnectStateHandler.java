/*
 * Turns the link thread's messages into listener calls on the main thread. START, SUCCESS and
 * FAILED map to the three connection callbacks. READING carries the frame's kind in arg1 and its
 * value in arg2 to fillReport, and fillReport's result picks the success or the failure callback.
 */
package com.quatelix.ihealth.utils.bluetooth;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the thermometer link's events to BluetoothConnector's listener on the main thread.
 */
class ConnectStateHandler extends Handler {
    static final int START = 1;
    static final int SUCCESS = 2;
    static final int FAILED = 3;
    static final int READING = 4;
    final BluetoothConnector connector;

    ConnectStateHandler(BluetoothConnector connector) {
        // The main looper is fixed here, so messages sent from any thread are handled on the UI
        // thread.
        super(Looper.getMainLooper());
        this.connector = connector;
    }

    @Override
    public void handleMessage(Message msg) {
        // The listener is read at handling time, so a message that arrives after the listener was
        // cleared is dropped, readings included.
        BluetoothConnector.ConnectStateListener listener = connector.listener;
        if (listener == null) {
            return;
        }
        switch (msg.what) {
            case START:
                listener.startConnectDevice();
                break;
            case SUCCESS:
                listener.connectSuccessDevice();
                break;
            case FAILED:
                listener.connectFailedDevice();
                break;
            case READING:
                // The frame's reading is written on the main thread, where the data is read.
                if (connector.fillReport(msg.arg1, msg.arg2)) {
                    listener.onTestSuccessTemp(connector.reportData);
                } else {
                    listener.onTestFailedTemp(connector.reportData);
                }
                break;
            default:
                break;
        }
    }
}
