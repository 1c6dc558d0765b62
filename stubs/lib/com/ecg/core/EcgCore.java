/*
 * Stands in for the USB ECG recorder itself and the vendor SDK's core that talks to it. A recorder is "plugged in"
 * with attach(serial) and pulled out with detach(). While connected it streams a synthetic ECG (a beat every
 * 800 ms) into the processor, and it reports to its handler: what 1 = plug (arg1 1 in, 2 out), 2 = socket
 * (arg1 2 connected, 3 lost), 3 = device status (arg1 1 ready, 0 not ready; arg2 reason).
 */
package com.ecg.core;

import android.os.Handler;

import com.ecg.usb.DeviceConfig;
import com.ecg.usb.record.SignalProcessor;

public class EcgCore {
    public static class DeviceInfo {
        public String serial;
    }

    private static volatile String attachedSerial;
    private static volatile EcgCore connectedCore;

    public DeviceInfo deviceInfo = new DeviceInfo();
    public SignalProcessor processor;
    private Handler handler;
    private volatile boolean connected, responding;
    private Thread stream;

    public static void attach(String serial) {
        attachedSerial = serial;
    }

    public static void detach() {
        attachedSerial = null;
        EcgCore core = connectedCore;
        if (core != null && core.connected) {
            core.stop();
            core.send(1, 2, 0);
            core.send(2, 3, 0);
        }
    }

    public void init() {
        deviceInfo.serial = null;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** Looks for the recorder; when one is plugged in, connects and reports it (again) to the handler. */
    public synchronized void start() {
        String serial = attachedSerial;
        if (serial == null) {
            return;
        }
        if (!connected) {
            connected = true;
            connectedCore = this;
            deviceInfo.serial = serial;
            stream = new Thread(new Runnable() {
                public void run() {
                    streamSamples();
                }
            }, "ecg-device");
            stream.setDaemon(true);
            stream.start();
        }
        if (processor != null) {
            processor.configure(new DeviceConfig());
        }
        send(1, 1, 0);
        send(2, 2, 0);
        send(3, 1, 0);
    }

    public void requestStatus() {
        responding = connected && attachedSerial != null;
    }

    public boolean isResponding() {
        return responding;
    }

    public synchronized void stop() {
        connected = false;
        responding = false;
        if (stream != null) {
            stream.interrupt();
            stream = null;
        }
    }

    private void send(int what, int arg1, int arg2) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, arg1, arg2));
        }
    }

    private void streamSamples() {
        int rate = new DeviceConfig().sampleRate, batch = rate / 10;
        long n = 0;
        while (connected && !Thread.currentThread().isInterrupted()) {
            short[] samples = new short[batch];
            for (int i = 0; i < batch; i++, n++) {
                double t = (n % (rate * 8 / 10)) / (double) rate;
                samples[i] = (short) (1000 * Math.exp(-Math.pow((t - 0.2) / 0.012, 2))
                        + 150 * Math.exp(-Math.pow((t - 0.45) / 0.05, 2)));
            }
            SignalProcessor p = processor;
            if (p != null) {
                p.process(samples);
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
