package com.quatelix.sdk.ble;

/**
 * A characteristic named to BleGattOperations; nothing reads its members.
 */
public class BleCharacteristic {
}
