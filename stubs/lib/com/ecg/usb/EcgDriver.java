/* Stands in for the USB ECG vendor SDK's driver: the signal chain, its live session and the record writer. */
package com.ecg.usb;

import com.ecg.usb.record.RecordSession;
import com.ecg.usb.record.RecordWriter;
import com.ecg.usb.record.SignalProcessor;
import com.ecg.usb.record.UsbStateListener;

import test.com.filter.PowerFrequency;

public class EcgDriver {
    public SignalProcessor processor = new SignalProcessor();
    public RecordSession session = new RecordSession();
    public UsbStateListener stateListener;
    public RecordWriter writer;

    public EcgDriver() {
        session.source = processor.output;
        session.start();
    }

    public void stop() {
        processor.recording = false;
        if (writer != null) {
            writer.stop();
        }
    }

    public void setPowerFrequency(PowerFrequency frequency) {
        processor.filter.setPowerFrequency(frequency);
    }
}
