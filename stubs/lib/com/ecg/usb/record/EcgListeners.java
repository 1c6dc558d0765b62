/* Stands in for the USB ECG vendor SDK's stream listeners. */
package com.ecg.usb.record;

public class EcgListeners {
    public interface DataListener {
        void onSamples(short[] samples);
    }

    public interface EventListener {
        void onHeartBeat(int rrMillis, int heartRate);
    }

    public interface FrameListener {
    }
}
