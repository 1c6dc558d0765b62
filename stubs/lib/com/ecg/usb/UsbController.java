/* Stands in for the USB ECG vendor SDK's USB controller: the recorder (core) and its driver side by side. */
package com.ecg.usb;

import android.os.Handler;

import com.ecg.core.EcgCore;

import java.io.IOException;

public class UsbController {
    public EcgCore core;
    public EcgDriver driver = new EcgDriver();
    public Handler handler;

    public void close() throws IOException {
        driver.stop();
        if (core != null) {
            core.stop();
        }
    }
}
