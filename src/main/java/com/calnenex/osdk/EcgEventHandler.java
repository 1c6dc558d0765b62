/*
 * Forwards each beat to the record callback that core currently holds; with none set, the beat is
 * dropped.
 */
package com.calnenex.osdk;

import com.calnenex.osdk.EcgOpenApiCallback.RecordCallback;
import com.ecg.usb.record.EcgListeners;

/**
 * Each heart beat of a running record goes to the record callback as RR and heart rate.
 */
final class EcgEventHandler implements EcgListeners.EventListener {
    private final EcgOpenApiCore core;

    EcgEventHandler(EcgOpenApiCore core) {
        this.core = core;
    }

    @Override
    public void onHeartBeat(int rrMillis, int heartRate) {
        RecordCallback callback = EcgOpenApiCore.getRecordCallback(core);
        if (callback != null) {
            // RR is reported before the heart rate for each beat.
            callback.RR(rrMillis);
            callback.heartRate(heartRate);
        }
    }
}
