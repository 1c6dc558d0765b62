/*
 * Holds device status in shared static fields that any code can read and write, along with the
 * NIBP error tables and a way to clear the ECG points waiting to be drawn.
 */
package com.c.a;

import com.quatelix.sdk.creative.service.EcgDataStore;

/**
 * 设备状态
 */
public class DeviceState {
    /** 1: lead on; 2: lead off or no ECG traffic. */
    public static int ECG_DEVICE_STATUS = 2;
    /** 0x2001 started, 0x2002 data arriving, 0x2006 ended. */
    public static int ECG_MEAUSESTATE = 0x2006;

    /**
     * NIBP error codes by the 7-bit id of an error reply: table 0 for replies with bit 7 clear
     * (codes 1..128), table 1 for those with bit 7 set (codes 129..256).
     */
    public static int[] NIBP_ERROR_0 = new int[128];
    public static int[] NIBP_ERROR_1 = new int[128];

    static {
        // Example: id 5 maps to 6 in table 0 and to 134 in table 1.
        for (int i = 0; i < 128; i++) {
            NIBP_ERROR_0[i] = i + 1;
            NIBP_ERROR_1[i] = 129 + i;
        }
    }

    /** Drops the ECG points waiting to be drawn. */
    public static void cleanECGWAVE() {
        EcgDataStore.DRAWDATA.clear();
    }
}
