package com.elberen.bt.ftp;

import android.bluetooth.BluetoothDevice;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder contract for the FTP service. Each method maps to one transaction code, and both sides
 * must agree on the codes and argument order.
 */
public interface IBluetoothFtp
        extends IInterface {

    public abstract void ftpServerAccessRsp( byte accessType, boolean readOnly, String remotePath )
            throws RemoteException;

    public abstract void ftpServerAuthenRsp( String userId, String password )
            throws RemoteException;

    public abstract List<BluetoothDevice> getConnectedDevices()
            throws RemoteException;

    public abstract int getConnectionState( BluetoothDevice device )
            throws RemoteException;

    public abstract List<BluetoothDevice> getDevicesMatchingConnectionStates( int states[] )
            throws RemoteException;

    public abstract void registerCallback( IBluetoothFtpCallback callback )
            throws RemoteException;

    public abstract void unregisterCallback( IBluetoothFtpCallback callback )
            throws RemoteException;

    public static abstract class BluetoothFtpStub extends Binder implements
            IBluetoothFtp {

        /**
         * Both sides check this descriptor, or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.elberen.bt.service.ftp.IBluetoothFTP";

        /**
         * These are wire values shared with the remote side. Renumbering one breaks calls against
         * a peer that still uses the old numbers.
         */
        static final int TRANSACTION_ftpServerAccessRsp             = 5;
        static final int TRANSACTION_ftpServerAuthenRsp             = 4;
        static final int TRANSACTION_getConnectedDevices            = 1;
        static final int TRANSACTION_getConnectionState             = 3;
        static final int TRANSACTION_getDevicesMatchingConnectionStates = 2;
        static final int TRANSACTION_registerCallback               = 6;
        static final int TRANSACTION_unregisterCallback             = 7;

        public BluetoothFtpStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local object when the service runs in this
         * process. Otherwise it returns a proxy that marshals each call.
         */
        public static IBluetoothFtp asInterface( IBinder iBinder ) {
            if (iBinder == null) {
                return null;
            }

            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null 
                    && iInterface instanceof IBluetoothFtp) {
                return (IBluetoothFtp) iInterface;
            }

            return new BluetoothFtpProxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(
                int code,
                Parcel data,
                Parcel reply,
                int flags )
                throws RemoteException {
            // Each case reads arguments in exactly the order the proxy writes them.
            switch (code) {
                // Answers the framework's descriptor query, which carries no interface token to
                // check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;

                case TRANSACTION_getConnectedDevices:
                    data.enforceInterface(DESCRIPTOR);
                    
                    List<BluetoothDevice> connectedDevices = getConnectedDevices();

                    // The no-exception header must come before the result so that the proxy's
                    // readException consumes it first.
                    reply.writeNoException();
                    reply.writeTypedList(connectedDevices);
                    return true;

                case TRANSACTION_getDevicesMatchingConnectionStates:
                    data.enforceInterface(DESCRIPTOR);
                    
                    // A null array written by the proxy comes back as null here.
                    int states[] = data.createIntArray();
                    List<BluetoothDevice> devicesMatchingConnectionStates = getDevicesMatchingConnectionStates(states);

                    reply.writeNoException();
                    reply.writeTypedList(devicesMatchingConnectionStates);
                    return true;

                case TRANSACTION_getConnectionState:
                    data.enforceInterface(DESCRIPTOR);
                    
                    BluetoothDevice bluetoothdevice = null;
                    // A leading int marks presence: 0 means a null device, and any other value
                    // means a parcelled device follows.
                    if (0 != data.readInt()) {
                        bluetoothdevice = BluetoothDevice.CREATOR
                                .createFromParcel(data);
                    }
                    
                    int connectionState = getConnectionState(bluetoothdevice);

                    reply.writeNoException();
                    reply.writeInt(connectionState);
                    return true;

                case TRANSACTION_ftpServerAuthenRsp:
                    data.enforceInterface(DESCRIPTOR);
                    
                    String userId = data.readString();
                    String password = data.readString();
                    ftpServerAuthenRsp(userId, password);

                    reply.writeNoException();
                    return true;

                case TRANSACTION_ftpServerAccessRsp:
                    data.enforceInterface(DESCRIPTOR);
                    
                    byte in_type = data.readByte();
                    // Booleans travel as an int. The proxy writes 1 or 0, and any nonzero value
                    // reads as true.
                    boolean in_readOnly = data.readInt() != 0;
                    String in_filePath = data.readString();
                    
                    ftpServerAccessRsp(in_type, in_readOnly, in_filePath);

                    reply.writeNoException();
                    return true;

                case TRANSACTION_registerCallback:
                    data.enforceInterface(DESCRIPTOR);
                    
                    IBluetoothFtpCallback reg_callback = IBluetoothFtpCallback.Stub.asInterface(data
                            .readStrongBinder());
                    registerCallback(reg_callback);

                    reply.writeNoException();
                    return true;

                case TRANSACTION_unregisterCallback:
                    data.enforceInterface(DESCRIPTOR);
                    
                    IBluetoothFtpCallback unreg_callback = IBluetoothFtpCallback.Stub.asInterface(data
                            .readStrongBinder());
                    unregisterCallback(unreg_callback);

                    reply.writeNoException();
                    return true;

            }

            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client half of the contract. It marshals each call into a Parcel and blocks on transact
         * until the reply arrives, since flag 0 makes the call synchronous.
         */
        private static class BluetoothFtpProxy implements IBluetoothFtp {

            private IBinder remote;

            BluetoothFtpProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
			public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public List<BluetoothDevice> getConnectedDevices()
                    throws RemoteException {
                List<BluetoothDevice> result = null;
                
                // Both parcels come from a pool. The finally block returns them even when transact
                // or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    
                    remote.transact(TRANSACTION_getConnectedDevices, data,
                            reply, 0);

                    // Rethrows any exception the service reported, before the result is read.
                    reply.readException();

                    result = reply.createTypedArrayList(BluetoothDevice.CREATOR);
                    
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public List<BluetoothDevice> getDevicesMatchingConnectionStates(
                    int[] states) throws RemoteException {
                List<BluetoothDevice> result = null;
               
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeIntArray(states);

                    remote.transact(TRANSACTION_getDevicesMatchingConnectionStates,
                            data, reply, 0);

                    reply.readException();

                    result = reply.createTypedArrayList(BluetoothDevice.CREATOR);
                    
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public int getConnectionState(BluetoothDevice device)
                    throws RemoteException {
                // This value is never returned. An exception from transact or readException leaves
                // the method first, and otherwise readInt overwrites it.
                int result = -1;
                
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    
                    // Writes the presence flag that the stub checks before the device body.
                    if (device != null) {
                        data.writeInt(1);
                        device.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }

                    remote.transact(TRANSACTION_getConnectionState, data,
                            reply, 0);
                    
                    reply.readException();
                    
                    result = reply.readInt();
                    
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public void ftpServerAuthenRsp(String userId, String password)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    
                    data.writeString(userId);
                    data.writeString(password);

                    remote.transact(TRANSACTION_ftpServerAuthenRsp, data, reply,
                            0);

                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void ftpServerAccessRsp(byte accessType, boolean readOnly,
                    String remotePath) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeByte(accessType);
                    // Encoded as 1 or 0 to match the stub's int read.
                    data.writeInt(readOnly ? 1 : 0);
                    data.writeString(remotePath);

                    remote.transact(TRANSACTION_ftpServerAccessRsp, data, reply,
                            0);

                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerCallback(IBluetoothFtpCallback callback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    
                    // A null callback is sent as a null binder.
                    IBinder binder = (callback != null ? callback.asBinder() : null); 
                    data.writeStrongBinder(binder);

                    remote.transact(TRANSACTION_registerCallback, data, reply,
                            0);

                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterCallback(IBluetoothFtpCallback callback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    
                    IBinder binder = (callback != null ? callback.asBinder() : null); 
                    data.writeStrongBinder(binder);

                    remote.transact(TRANSACTION_unregisterCallback, data, reply,
                            0);

                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
