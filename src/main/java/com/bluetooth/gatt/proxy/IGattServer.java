package com.bluetooth.gatt.proxy;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder contract of the system GATT-server service, as the proxy calls it.
 */
public interface IGattServer extends IInterface {

    /** Removes every service the server publishes. */
    void clearServices() throws RemoteException;
}
