/*
 * Sends up to three version queries and then, once CommandProtocol.isReadVer is true, a single ECG
 * version query through the session.
 */
package com.c.a;

import com.c.b.CommandProtocol;

/**
 * 版本查询: asks for the device version up to three times, half a second apart, until the device
 * answers; then asks for the ECG board's version.
 */
public class VersionQueryThread extends Thread {
    private final DeviceSession session;

    public VersionQueryThread(DeviceSession session) {
        this.session = session;
        setName("version query thread");
    }

    @Override
    public void run() {
        // Cleared first, so only an answer that arrives during this run counts.
        CommandProtocol.isReadVer = false;
        try {
            for (int i = 0; i < 3 && !CommandProtocol.isReadVer; i++) {
                CommandSender.QueryDeviceVersion();
                Thread.sleep(500);
            }
        } catch (InterruptedException e) {
            // Interrupted: give up without the ECG query.
            return;
        }
        if (CommandProtocol.isReadVer) {
            session.QueryECGVer();
        }
    }
}
