/*
 * Runs on the startRecord thread: it asks the device for status and starts the record only if the
 * core then reports it as responding, otherwise reporting RECORD_FAIL_DEVICE_NO_RESPOND through
 * the callback.
 */
package com.calnenex.osdk;

import com.calnenex.osdk.EcgOpenApiCallback.RECORD_FAIL_MSG;
import com.calnenex.osdk.EcgOpenApiCallback.RecordCallback;
import com.calnenex.osdk.EcgOpenApiHelper.RECORD_MODE;

import java.io.IOException;

final class RecordTask implements Runnable {

    final EcgOpenApiCore core;
    private final RECORD_MODE mode;
    private final RecordCallback callback;

    RecordTask(EcgOpenApiCore core, RECORD_MODE mode, RecordCallback callback) {
        this.core = core;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void run() {
        core.usbController.core.requestStatus();
        if (core.usbController.core.isResponding()) {
            try {
                // An IllegalArgumentException or IOException from core.startRecord is only
                // printed; no startFailed is sent for it.
                core.startRecord(mode, callback);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            callback.startFailed(RECORD_FAIL_MSG.RECORD_FAIL_DEVICE_NO_RESPOND);
        }
    }
}
