/* Stands in for the USB ECG vendor SDK's device configuration as the recorder reports it on connect. */
package com.ecg.usb;

public class DeviceConfig {
    private static DeviceConfig current = new DeviceConfig();

    public int sampleRate = 500;
    public int gainLevel = 1;
    /** microvolts per sample unit */
    public float gain = 1.0f;

    public static synchronized void apply(DeviceConfig config) {
        current = config;
    }

    public static synchronized DeviceConfig current() {
        return current;
    }
}
