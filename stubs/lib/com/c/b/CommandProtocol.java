// Stand-in for the vendor Bluetooth SDK class com.c.b.CommandProtocol (library not served); the
// drawing code's com.device.protocol.CommandProtocol is this same class.
package com.c.b;

import java.util.ArrayList;
import java.util.List;

public class CommandProtocol {
    /** Set when the device has answered a version query. */
    public static boolean isReadVer = false;
    /** Screen density the wave is drawn with (pixels per dp). */
    public static float density = 1f;

    /** One ECG packet: its frame number and its points. */
    public static class WaveFrame {
        public int frameNum;
        public List<WavePoint> data = new ArrayList<WavePoint>();
    }

    /** One sample of a wave; flag marks a beat. */
    public static class WavePoint {
        public int data;
        public int flag;

        public WavePoint() {
        }
    }
}
