/* Stands in for the USB ECG vendor SDK's USB state events. */
package com.ecg.usb.record;

public interface UsbStateListener {
    /** 1 plugged in, 2 plugged out */
    void onUsbPlug(int event);

    /** 2 connected, 3 lost, 4 write failed */
    void onUsbSocket(int event);

    /** 1 ready, 0 not ready with a reason */
    void onDeviceStatus(int status, int reason);
}
