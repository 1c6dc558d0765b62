/* Stands in for the USB ECG vendor SDK's record session: hands the stream's samples, beats and record start to its listeners. */
package com.ecg.usb.record;

import com.ecg.common.RecordFile;
import com.ecg.usb.DeviceConfig;
import com.ecgsdk.usb.protocol.DeviceEntries;

public class RecordSession extends StreamNode {

    public interface RecordListener {
        void onIdle();

        void onEntriesAvailable(DeviceEntries entries);

        void onRecordStart(RecordFile file);

        void onEntriesReceived(DeviceEntries entries);

        void onRecordEnd(RecordFile file);
    }

    /** One listener for every stream event; the device's configuration comes to it on connect. */
    public interface SessionListener extends EcgListeners.DataListener, EcgListeners.EventListener,
            EcgListeners.FrameListener, RecordListener {
        void onConfig(DeviceConfig config);
    }

    public SessionListener statusListener, heartRateListener, signalListener, leadListener, rhythmListener,
            timeListener, waveListener, analysisListener;
    public EcgListeners.EventListener eventListener;
    public EcgListeners.FrameListener frameListener;
    public EcgListeners.DataListener dataListener;
    public RecordListener recordListener;

    private int sampleRate = 500;
    private long sampleIndex, lastBeat = -1;
    private int peak = 200;

    @Override
    protected void onConfig(DeviceConfig config) {
        sampleRate = config.sampleRate;
        if (statusListener != null) {
            statusListener.onConfig(config);
        }
    }

    @Override
    protected void onRecordStart(RecordFile file) {
        if (recordListener != null) {
            recordListener.onRecordStart(file);
        }
    }

    @Override
    protected void onSamples(short[] samples) {
        if (dataListener != null) {
            dataListener.onSamples(samples);
        }
        for (short s : samples) {
            sampleIndex++;
            peak = Math.max(200, peak - peak / (2 * sampleRate) + (s > peak ? s - peak : 0));
            // an R wave: above 60% of the running peak, at least 250 ms after the last one
            if (s > peak * 6 / 10 && (lastBeat < 0 || sampleIndex - lastBeat > sampleRate / 4)) {
                if (lastBeat >= 0 && eventListener != null) {
                    int rr = (int) ((sampleIndex - lastBeat) * 1000 / sampleRate);
                    eventListener.onHeartBeat(rr, 60000 / rr);
                }
                lastBeat = sampleIndex;
            }
        }
    }
}
