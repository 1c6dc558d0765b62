/*
 * Receives raw sample buffers from the device session. Whenever a record callback is set, each
 * buffer is scaled into an int array for RecordCallback.ecg; while core.recording is true, calls
 * are counted to time the record, report elapsed seconds and end the session when the mode's
 * length is reached.
 */
package com.calnenex.osdk;

import com.ecg.usb.record.EcgListeners;

import java.io.IOException;

final class EcgSampleListener implements EcgListeners.DataListener {

    final EcgOpenApiCore core;

    EcgSampleListener(EcgOpenApiCore core) {
        this.core = core;
    }

    @Override
    public final void onSamples(short[] sampleBuffer) {
        if (core.recordCallback != null) {
            // 按比例换算后回调实时心电数据
            int[] ecgArray = new int[sampleBuffer.length];
            // Each raw sample is multiplied by core.gain and cast to int; the array has the same
            // length as the buffer.
            for (int i = 0; i < sampleBuffer.length; i++) {
                ecgArray[i] = (int) (sampleBuffer[i] * core.gain);
            }
            core.recordCallback.ecg(ecgArray);
        }

        if (core.recording.get()) {
            core.sampleCount++;
            // Track recording period
            core.tickInSecond++;
            // One tick per onSamples call; when ticks reach core.sampleRate they reset to 0 and
            // one second is added and reported. Example: in RECORD_MODE_30, the rollover that
            // makes elapsedSeconds 30 calls endRecordSession.
            if (core.tickInSecond >= core.sampleRate) {
                boolean autoStop = false;
                core.tickInSecond = 0;
                core.elapsedSeconds++;

                int recordedSeconds = core.elapsedSeconds;
                if (core.recordCallback != null) {
                    core.recordCallback.recordTime(recordedSeconds);
                }

                switch (core.recordMode) {
                    case RECORD_MODE_30:
                        autoStop = (recordedSeconds >= 30);
                        break;
                    case RECORD_MODE_60:
                        autoStop = (recordedSeconds >= 60);
                        break;
                    default:
                        break;
                }

                // Auto stop
                if (autoStop) {
                    try {
                        core.endRecordSession();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
