package com.quatelix.sdk.creative.service;

import com.c.b.CommandProtocol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The monitor's waves between the device session (which adds) and the wave view (which takes).
 */
public class EcgDataStore {
    /** ECG points waiting to be drawn, oldest first. */
    public static final List<CommandProtocol.WavePoint> DRAWDATA =
            Collections.synchronizedList(new ArrayList<CommandProtocol.WavePoint>());
    /** SpO2 pleth points, oldest first. */
    public static final List<CommandProtocol.WavePoint> SPOWAVE =
            Collections.synchronizedList(new ArrayList<CommandProtocol.WavePoint>());
    /** True while an ECG measurement is running. */
    public static volatile boolean isECGData = false;
}
