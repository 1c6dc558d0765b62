/*
 * Callbacks for BLE events, per device MAC: a received uuid and value pair, or a message.
 */
package com.quatelix.sdk.belter.ble;

public interface BleListener {
    public void OnReceive(String mac, int uuid, int value);

    public void OnMessage(String mac);
}
