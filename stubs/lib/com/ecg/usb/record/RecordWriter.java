/*
 * Stands in for the USB ECG vendor SDK's record writer: writes the record file named by the stream's record start
 * (int header length, header, int sample rate, then 16-bit samples); a write failure is reported as socket event 4.
 */
package com.ecg.usb.record;

import com.ecg.common.RecordFile;
import com.ecg.common.RecordRequest;
import com.ecg.usb.DeviceConfig;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecordWriter extends StreamNode {
    public static class Params {
        public RecordRequest request;
    }

    public final Params params = new Params();
    private UsbStateListener stateListener;
    private int sampleRate = 500;
    private DataOutputStream out;

    public void setStateListener(UsbStateListener listener) {
        stateListener = listener;
    }

    @Override
    protected void onConfig(DeviceConfig config) {
        sampleRate = config.sampleRate;
    }

    @Override
    protected synchronized void onRecordStart(RecordFile file) {
        try {
            out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(RecordFile.path(file.dir, "" + file.recordId))));
            byte[] header = params.request == null || params.request.header == null ? new byte[0] : params.request.header;
            out.writeInt(header.length);
            out.write(header);
            out.writeInt(sampleRate);
        } catch (IOException e) {
            fail();
        }
    }

    @Override
    protected synchronized void onSamples(short[] samples) {
        if (out == null) return;
        try {
            for (short s : samples) out.writeShort(s);
        } catch (IOException e) {
            fail();
        }
    }

    @Override
    public synchronized void stop() {
        super.stop();
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                fail();
            }
            out = null;
        }
    }

    private void fail() {
        out = null;
        if (stateListener != null) {
            stateListener.onUsbSocket(4);
        }
    }
}
