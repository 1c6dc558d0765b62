/*
 * Moves device events onto the main looper and passes them to the same core handlers that
 * UsbStateHandler uses; the arguments go through unchanged.
 */
package com.calnenex.osdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Device messages on the main thread: what 1 plug (arg1 1 in, 2 out), 2 socket (arg1 2 connected, 3/4 lost),
 * 3 device status (arg1 1 ready, 0 not ready, arg2 the reason).
 */
final class UiMessageHandler extends Handler {
    private final EcgOpenApiCore core;

    UiMessageHandler(EcgOpenApiCore core) {
        // Bound to the main looper, so handleMessage runs on the main thread whichever thread sent
        // the message.
        super(Looper.getMainLooper());
        this.core = core;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                EcgOpenApiCore.handleUsbPlugEvent(core, msg.arg1);
                break;
            case 2:
                EcgOpenApiCore.handleUsbSocketEvent(core, msg.arg1);
                break;
            case 3:
                EcgOpenApiCore.handleDeviceStatus(core, msg.arg1, msg.arg2);
                break;
            // Other what values are ignored.
            default:
                break;
        }
    }
}
