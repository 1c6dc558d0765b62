/*
 * Binds to the system GATT-server service at construction and keeps the binder stub that
 * GattServerConnection fills in. clearServices calls through that stub and does nothing while it
 * is null. close clears services first, while the stub is still set, then drops the listener and
 * unbinds only if the bind succeeded.
 */
package com.bluetooth.gatt.proxy;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

/**
 * Caller's handle on the system GATT-server service. Construction binds to the service; the
 * listener hears when the proxy is ready (profile 8) and when the service goes away.
 */
public final class GattServerProxy {

    /** Action the system GATT-server service answers to. */
    public static final String ACTION = GattServerStub.DESCRIPTOR;
    /** Package of the system Bluetooth service. */
    public static final String SERVICE_PACKAGE = "com.bluetooth.gatt";

    public interface ServiceListener {
        void onServiceConnected(int profile, GattServerProxy proxy);

        void onServiceDisconnected(int profile);
    }

    /**
     * Set from outside by the connection; null before the service connects and after close.
     */
    IGattServer stub;
    ServiceListener listener;

    private final Context context;
    private final GattServerConnection connection = new GattServerConnection(this);
    /**
     * Records whether bindService succeeded, so close unbinds at most once and never unbinds a
     * bind that failed.
     */
    private boolean bound;

    public GattServerProxy(Context context, ServiceListener listener) {
        this.context = context;
        this.listener = listener;
        // The intent names the service package, so only that package's service answers the action.
        bound = context.bindService(new Intent(ACTION).setPackage(SERVICE_PACKAGE), connection,
                Context.BIND_AUTO_CREATE);
        if (!bound) {
            Log.e("BluetoothGattServer", "Could not bind to the GATT server service");
        }
    }

    /** Removes the services this server publishes. */
    public void clearServices() {
        if (stub == null) {
            return;
        }
        try {
            stub.clearServices();
        } catch (RemoteException e) {
            Log.e("BluetoothGattServer", "clearServices", e);
        }
    }

    /** Clears the services and unbinds; the listener hears nothing more. */
    public void close() {
        clearServices();
        listener = null;
        if (bound) {
            bound = false;
            context.unbindService(connection);
        }
        stub = null;
    }
}
