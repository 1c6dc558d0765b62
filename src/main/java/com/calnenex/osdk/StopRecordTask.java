/*
 * Detaches the current record file from the driver's signal processor, stamps it with the record's
 * openId as a number, and ends it through a new RecordEventListener.
 */
package com.calnenex.osdk;

import com.ecg.common.RecordFile;
import com.ecg.usb.record.SignalProcessor;

/**
 * Finishes a stopped record: takes the record file from the signal chain and ends it as the record listener
 * does (recordRunning cleared, recordEnd, statistics).
 */
final class StopRecordTask implements Runnable {
    private final EcgOpenApiCore core;

    StopRecordTask(EcgOpenApiCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        SignalProcessor processor = EcgOpenApiCore.getUsbController(core).driver.processor;
        RecordFile file = processor.recordFile;
        processor.recordFile = null;
        if (file != null) {
            // parseLong throws if the openId is empty or not numeric.
            file.userId = Long.parseLong(EcgOpenApiCore.getRecordOpenId(core));
        }
        new RecordEventListener(core).onRecordEnd(file);
    }
}
