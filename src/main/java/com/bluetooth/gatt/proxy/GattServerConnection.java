/*
 * Wires a GATT server proxy to its bound service. On connect it stores the binder, wrapped by
 * GattServerStub.asInterface, as the proxy's stub and then tells the listener. On disconnect it
 * clears the proxy's services and drops the stub before telling the listener.
 */
package com.bluetooth.gatt.proxy;

import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * Service connection of the GATT server proxy; forwards connect and disconnect
 * events to the proxy's listener.
 */
final class GattServerConnection implements ServiceConnection {

    /**
     * Proxy whose stub and listener fields both callbacks read and write.
     */
    private GattServerProxy server;

    GattServerConnection(final GattServerProxy proxy) {
        server = proxy;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {

        Log.d("BluetoothGattServer", "Proxy object connected");
        server.stub = GattServerStub.asInterface(service);

        // With no listener set, the stub is still stored but nobody is notified.
        if (server.listener != null) {
            server.listener.onServiceConnected(BluetoothProfile.GATT_SERVER, server);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        Log.d("BluetoothGattServer", "Proxy object disconnected");

        // Cleanup runs before the callback, so the listener already sees a detached proxy.
        server.clearServices();

        server.stub = null;
        if (server.listener != null) {
            server.listener.onServiceDisconnected(BluetoothProfile.GATT_SERVER);
        }
    }

}
