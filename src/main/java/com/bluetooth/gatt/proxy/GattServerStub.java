/*
 * Binder glue for IGattServer: the service subclasses the stub and implements clearServices, while
 * callers go through asInterface. In the same process asInterface returns the stub itself. Across
 * processes it wraps the binder in Proxy, which writes the interface token, sends transaction code
 * 1 and rethrows any exception the service wrote back. onTransact checks the token, runs
 * clearServices and writes a no-exception reply.
 */
package com.bluetooth.gatt.proxy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service half of {@link IGattServer}; {@link #asInterface} gives the caller's half.
 */
public abstract class GattServerStub extends Binder implements IGattServer {

    static final String DESCRIPTOR = "com.bluetooth.gatt.proxy.IGattServer";

    static final int TRANSACTION_clearServices = 1;

    public GattServerStub() {
        // Registering the descriptor is what lets queryLocalInterface hand back this object to
        // callers in the same process.
        attachInterface(this, DESCRIPTOR);
    }

    /** Null for a null binder, the local object in this process, else a proxy that marshals. */
    public static IGattServer asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof IGattServer) {
            return (IGattServer) local;
        }
        return new Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_clearServices:
                // enforceInterface rejects a parcel whose token is not DESCRIPTOR before any work
                // is done.
                data.enforceInterface(DESCRIPTOR);
                clearServices();
                reply.writeNoException();
                return true;
        }
        // Unknown codes fall to Binder, which handles its own system codes and otherwise returns
        // false.
        return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements IGattServer {

        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public void clearServices() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                // Flags 0 makes a two-way call, so this blocks until the service has replied.
                remote.transact(TRANSACTION_clearServices, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
