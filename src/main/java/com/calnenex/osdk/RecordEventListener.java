/*
 * Handles record lifecycle events from the device session for the shared core. Entry events go to
 * core.readEntriesFromDevice with the current recordOpenId; onRecordStart reports the id and sets
 * core.recording; onRecordEnd clears recordRunning, reports the end and hands statistics to a
 * RecordStatisticsTask thread.
 */
package com.calnenex.osdk;

import com.ecg.common.RecordFile;
import com.ecg.usb.record.RecordSession.RecordListener;
import com.ecgsdk.usb.protocol.DeviceEntries;

final class RecordEventListener implements RecordListener {

    final EcgOpenApiCore core;

    RecordEventListener(EcgOpenApiCore core) {
        this.core = core;
    }

    @Override
    public final void onIdle() {

    }

    @Override
    public final void onEntriesAvailable(DeviceEntries evt) {
        // Available and received entries go to the same core method, told apart only by the number
        // passed, 11 here and 12 below.
        core.readEntriesFromDevice(core.recordOpenId, evt, 11);
    }

    @Override
    public final void onRecordStart(RecordFile info) {

        if (core.recordCallback != null) {
            core.recordCallback.recordStart(info.recordId + "");
        }

        core.recording.set(true);
    }

    @Override
    public final void onEntriesReceived(DeviceEntries evt) {
        core.readEntriesFromDevice(core.recordOpenId, evt, 12);
    }

    @Override
    public final void onRecordEnd(RecordFile info) {
        // recordRunning is cleared first, so startRecord accepts a new record while statistics are
        // still being computed. A null info reports a null id and all-zero statistics at once,
        // with no statistics thread.
        core.recordRunning.set(false);
        if (info == null) {
            if (core.recordCallback != null) {
                core.recordCallback.recordEnd(null);
                core.recordCallback.recordStatistics(null, 0, 0, 0);
            }
        } else {
            if (core.recordCallback != null) {
                core.recordCallback.recordEnd(info.recordId + "");
            }
            // Statistics run on a separate thread so this listener returns at once. The id is the
            // same recordId string used in recordStart.
            new Thread(new RecordStatisticsTask(core, core.findRecordEntry(info.recordId + "", info.userId + ""), core.recordCallback, info.recordId), "updateRecordStatistics")
                    .start();

        }
    }

}
