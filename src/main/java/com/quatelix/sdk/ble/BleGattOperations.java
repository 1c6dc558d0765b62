/*
 * GATT operations addressed by device MAC: connect, then read, write or set notification on a
 * characteristic, each returning a success flag.
 */
package com.quatelix.sdk.ble;

public interface BleGattOperations {

    public boolean connect(String mac);

    public boolean readCharacteristic(String mac, BleCharacteristic characteristic);

    public boolean writeCharacteristic(String mac, BleCharacteristic characteristic);

    public boolean characteristicNotification(String mac, BleCharacteristic characteristic);
}
