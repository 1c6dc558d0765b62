/*
 * Calls core's handlers directly on the thread that reports the event, unlike UiMessageHandler,
 * which first moves events to the main thread.
 */
package com.calnenex.osdk;

import com.ecg.usb.record.UsbStateListener;

/**
 * USB events from the driver and the record writer, passed to core.
 */
final class UsbStateHandler implements UsbStateListener {
    private final EcgOpenApiCore core;

    UsbStateHandler(EcgOpenApiCore core) {
        this.core = core;
    }

    @Override
    public void onUsbPlug(int event) {
        EcgOpenApiCore.handleUsbPlugEvent(core, event);
    }

    @Override
    public void onUsbSocket(int event) {
        EcgOpenApiCore.handleUsbSocketEvent(core, event);
    }

    @Override
    public void onDeviceStatus(int status, int reason) {
        EcgOpenApiCore.handleDeviceStatus(core, status, reason);
    }
}
