/*
 * Callback the host supplies through AnalyticsManager.setNotify; it receives each data packet as a
 * string.
 */
package com.quatelix.analytics.main;

public interface DataPacketPoster {
    void postProtocalDataPacket(String dataPack);
}
