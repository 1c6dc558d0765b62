/* Stands in for the USB ECG vendor SDK's amplifier gain table: gain level 0..3 to a sample factor. */
package com.ecg.usb;

public class GainMapper {
    private static final float[] FACTORS = {0.5f, 1f, 2f, 4f};

    public static float map(int gainLevel) {
        return FACTORS[Math.max(0, Math.min(FACTORS.length - 1, gainLevel))];
    }
}
