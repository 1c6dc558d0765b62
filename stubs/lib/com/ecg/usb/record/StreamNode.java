/* Stands in for the USB ECG vendor SDK's stream node: a consumer of the processed sample stream. */
package com.ecg.usb.record;

import com.ecg.common.RecordFile;
import com.ecg.usb.DeviceConfig;

import java.util.concurrent.CopyOnWriteArrayList;

public class StreamNode {
    public Bus source;

    public void start() {
        if (source != null) {
            source.add(this);
        }
    }

    public void stop() {
        if (source != null) {
            source.nodes.remove(this);
        }
    }

    protected void onConfig(DeviceConfig config) {
    }

    protected void onSamples(short[] samples) {
    }

    protected void onRecordStart(RecordFile file) {
    }

    /** The processed stream that nodes subscribe to. */
    public static class Bus {
        final CopyOnWriteArrayList<StreamNode> nodes = new CopyOnWriteArrayList<StreamNode>();
        private volatile DeviceConfig config;

        void add(StreamNode node) {
            if (!nodes.contains(node)) {
                nodes.add(node);
            }
            if (config != null) {
                node.onConfig(config);
            }
        }

        void config(DeviceConfig c) {
            config = c;
            for (StreamNode n : nodes) n.onConfig(c);
        }

        void push(short[] samples) {
            for (StreamNode n : nodes) n.onSamples(samples);
        }

        void recordStart(RecordFile file) {
            for (StreamNode n : nodes) n.onRecordStart(file);
        }
    }
}
