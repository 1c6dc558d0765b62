package com.elberen.bt.ftp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder twin of {@link FtpServerCallback}: the service calls it, one-way, for each FTP server
 * event.
 */
public interface IBluetoothFtpCallback extends IInterface {

    void onFtpServerOpened(String remoteAddress) throws RemoteException;

    void onFtpServerClosed() throws RemoteException;

    void onFtpServerAccessRequested(String remoteAddress, int fileSize, String fileName, byte operation,
            String remotePath) throws RemoteException;

    void onFtpServerFileTransferInProgress(int current, int total) throws RemoteException;

    void onFtpServerPutCompleted(String fileName, byte status) throws RemoteException;

    void onFtpServerGetCompleted(String fileName, byte status) throws RemoteException;

    void onFtpServerDelCompleted(String fileName, byte status) throws RemoteException;

    abstract class Stub extends Binder implements IBluetoothFtpCallback {

        static final String DESCRIPTOR = "com.elberen.bt.service.ftp.IBluetoothFTPCallback";

        static final int TRANSACTION_opened = 1;
        static final int TRANSACTION_closed = 2;
        static final int TRANSACTION_accessRequested = 3;
        static final int TRANSACTION_inProgress = 4;
        static final int TRANSACTION_putCompleted = 5;
        static final int TRANSACTION_getCompleted = 6;
        static final int TRANSACTION_delCompleted = 7;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IBluetoothFtpCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IBluetoothFtpCallback) {
                return (IBluetoothFtpCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_opened || code > TRANSACTION_delCompleted) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_opened:
                    onFtpServerOpened(data.readString());
                    break;
                case TRANSACTION_closed:
                    onFtpServerClosed();
                    break;
                case TRANSACTION_accessRequested:
                    onFtpServerAccessRequested(data.readString(), data.readInt(), data.readString(),
                            data.readByte(), data.readString());
                    break;
                case TRANSACTION_inProgress:
                    onFtpServerFileTransferInProgress(data.readInt(), data.readInt());
                    break;
                case TRANSACTION_putCompleted:
                    onFtpServerPutCompleted(data.readString(), data.readByte());
                    break;
                case TRANSACTION_getCompleted:
                    onFtpServerGetCompleted(data.readString(), data.readByte());
                    break;
                default:
                    onFtpServerDelCompleted(data.readString(), data.readByte());
                    break;
            }
            return true;
        }

        /** Caller's half: each event is sent one-way, so the service never waits on the app. */
        private static class Proxy implements IBluetoothFtpCallback {

            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private void send(int code, Parcel data) throws RemoteException {
                try {
                    remote.transact(code, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onFtpServerOpened(String remoteAddress) throws RemoteException {
                Parcel data = start();
                data.writeString(remoteAddress);
                send(TRANSACTION_opened, data);
            }

            @Override
            public void onFtpServerClosed() throws RemoteException {
                send(TRANSACTION_closed, start());
            }

            @Override
            public void onFtpServerAccessRequested(String remoteAddress, int fileSize, String fileName,
                    byte operation, String remotePath) throws RemoteException {
                Parcel data = start();
                data.writeString(remoteAddress);
                data.writeInt(fileSize);
                data.writeString(fileName);
                data.writeByte(operation);
                data.writeString(remotePath);
                send(TRANSACTION_accessRequested, data);
            }

            @Override
            public void onFtpServerFileTransferInProgress(int current, int total) throws RemoteException {
                Parcel data = start();
                data.writeInt(current);
                data.writeInt(total);
                send(TRANSACTION_inProgress, data);
            }

            @Override
            public void onFtpServerPutCompleted(String fileName, byte status) throws RemoteException {
                sendResult(TRANSACTION_putCompleted, fileName, status);
            }

            @Override
            public void onFtpServerGetCompleted(String fileName, byte status) throws RemoteException {
                sendResult(TRANSACTION_getCompleted, fileName, status);
            }

            @Override
            public void onFtpServerDelCompleted(String fileName, byte status) throws RemoteException {
                sendResult(TRANSACTION_delCompleted, fileName, status);
            }

            private void sendResult(int code, String fileName, byte status) throws RemoteException {
                Parcel data = start();
                data.writeString(fileName);
                data.writeByte(status);
                send(code, data);
            }
        }
    }
}
