/*
 * Only onConfig acts, passing the device configuration to core; every other session event is
 * received and ignored here.
 */
package com.calnenex.osdk;

import com.ecg.common.RecordFile;
import com.ecg.usb.DeviceConfig;
import com.ecg.usb.record.RecordSession;
import com.ecgsdk.usb.protocol.DeviceEntries;

/**
 * Listens on the driver's own session: the configuration the device reports on connect is applied to core.
 * Samples, beats and record events are handled by the record session's own listeners.
 */
final class SessionHandler implements RecordSession.SessionListener {
    private final EcgOpenApiCore core;

    SessionHandler(EcgOpenApiCore core) {
        this.core = core;
    }

    @Override
    public void onConfig(DeviceConfig config) {
        // applyConfig runs on the thread that delivers the event.
        EcgOpenApiCore.applyConfig(core, config);
    }

    @Override
    public void onSamples(short[] samples) {
    }

    @Override
    public void onHeartBeat(int rrMillis, int heartRate) {
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onEntriesAvailable(DeviceEntries entries) {
    }

    @Override
    public void onRecordStart(RecordFile file) {
    }

    @Override
    public void onEntriesReceived(DeviceEntries entries) {
    }

    @Override
    public void onRecordEnd(RecordFile file) {
    }
}
