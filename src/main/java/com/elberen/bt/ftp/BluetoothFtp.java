package com.elberen.bt.ftp;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Caller's handle on the system Bluetooth FTP-server service. Construction binds to the service;
 * the listener hears when the proxy is ready (profile 7) and when the service goes away. The FTP
 * calls go to the service through {@link IBluetoothFtp}, and server events come back to each
 * registered {@link FtpServerCallback} on the binder thread.
 */
public final class BluetoothFtp {

    private static final String TAG = "BluetoothFTP";

    /** Action the system FTP service answers to. */
    public static final String ACTION = "com.elberen.bt.service.ftp.IBluetoothFTP";
    /** Package of the system Bluetooth service. */
    public static final String SERVICE_PACKAGE = "com.elberen.bt.service";

    public interface ServiceListener {
        void onServiceConnected(int profile, BluetoothFtp proxy);

        void onServiceDisconnected(int profile);
    }

    IBluetoothFtp service;
    ServiceListener serviceListener;

    private final Context context;
    private final FtpServiceConnection connection = new FtpServiceConnection(this);
    private final Map<FtpServerCallback, IBluetoothFtpCallback> callbacks =
            new HashMap<FtpServerCallback, IBluetoothFtpCallback>();
    private boolean bound;

    public BluetoothFtp(Context context, ServiceListener listener) {
        this.context = context;
        this.serviceListener = listener;
        bound = context.bindService(new Intent(ACTION).setPackage(SERVICE_PACKAGE), connection,
                Context.BIND_AUTO_CREATE);
        if (!bound) {
            Log.e(TAG, "Could not bind to the FTP service");
        }
    }

    /** Unregisters the callbacks and unbinds; the listener hears nothing more. */
    public void close() {
        for (FtpServerCallback cb : new ArrayList<FtpServerCallback>(callbacks.keySet())) {
            unregisterCallback(cb);
        }
        serviceListener = null;
        if (bound) {
            bound = false;
            context.unbindService(connection);
        }
        service = null;
    }

    public boolean registerCallback(final FtpServerCallback cb) {
        if (service == null) {
            return false;
        }
        IBluetoothFtpCallback twin = new IBluetoothFtpCallback.Stub() {
            public void onFtpServerOpened(String remoteAddress) {
                cb.onFtpServerOpened(remoteAddress);
            }

            public void onFtpServerClosed() {
                cb.onFtpServerClosed();
            }

            public void onFtpServerAccessRequested(String remoteAddress, int fileSize, String fileName,
                    byte operation, String remotePath) {
                cb.onFtpServerAccessRequested(remoteAddress, fileSize, fileName, operation, remotePath);
            }

            public void onFtpServerFileTransferInProgress(int current, int total) {
                cb.onFtpServerFileTransferInProgress(current, total);
            }

            public void onFtpServerPutCompleted(String fileName, byte status) {
                cb.onFtpServerPutCompleted(fileName, status);
            }

            public void onFtpServerGetCompleted(String fileName, byte status) {
                cb.onFtpServerGetCompleted(fileName, status);
            }

            public void onFtpServerDelCompleted(String fileName, byte status) {
                cb.onFtpServerDelCompleted(fileName, status);
            }
        };
        try {
            service.registerCallback(twin);
            callbacks.put(cb, twin);
            return true;
        } catch (RemoteException e) {
            Log.e(TAG, "registerCallback", e);
            return false;
        }
    }

    public boolean unregisterCallback(FtpServerCallback cb) {
        IBluetoothFtpCallback twin = callbacks.remove(cb);
        if (twin == null || service == null) {
            return false;
        }
        try {
            service.unregisterCallback(twin);
            return true;
        } catch (RemoteException e) {
            Log.e(TAG, "unregisterCallback", e);
            return false;
        }
    }

    /** Answers an access request: allow or refuse it, read-only or not, under this folder. */
    public boolean ftpServerAccessRsp(byte accessType, boolean readOnly, String remotePath) {
        if (service == null) {
            return false;
        }
        try {
            service.ftpServerAccessRsp(accessType, readOnly, remotePath);
            return true;
        } catch (RemoteException e) {
            Log.e(TAG, "ftpServerAccessRsp", e);
            return false;
        }
    }

    /** Answers the OBEX authentication challenge of the connecting peer. */
    public boolean ftpServerAuthenRsp(String userId, String password) {
        if (service == null) {
            return false;
        }
        try {
            service.ftpServerAuthenRsp(userId, password);
            return true;
        } catch (RemoteException e) {
            Log.e(TAG, "ftpServerAuthenRsp", e);
            return false;
        }
    }

    public List<BluetoothDevice> getConnectedDevices() {
        if (service != null) {
            try {
                return service.getConnectedDevices();
            } catch (RemoteException e) {
                Log.e(TAG, "getConnectedDevices", e);
            }
        }
        return new ArrayList<BluetoothDevice>();
    }

    public List<BluetoothDevice> getDevicesMatchingConnectionStates(int[] states) {
        if (service != null) {
            try {
                return service.getDevicesMatchingConnectionStates(states);
            } catch (RemoteException e) {
                Log.e(TAG, "getDevicesMatchingConnectionStates", e);
            }
        }
        return new ArrayList<BluetoothDevice>();
    }

    public int getConnectionState(BluetoothDevice device) {
        if (service != null) {
            try {
                return service.getConnectionState(device);
            } catch (RemoteException e) {
                Log.e(TAG, "getConnectionState", e);
            }
        }
        return BluetoothProfile.STATE_DISCONNECTED;
    }
}
