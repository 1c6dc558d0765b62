// Stands in for the phone's system Bluetooth FTP-server service, which BluetoothFtp binds. The host
// plays the remote peer through the peer* methods and reads the app's answers from the fields.
package com.elberen.bt.service.ftp;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.elberen.bt.ftp.IBluetoothFtp;
import com.elberen.bt.ftp.IBluetoothFtpCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BluetoothFtpService extends Service {

    private final RemoteCallbackList<IBluetoothFtpCallback> callbacks =
            new RemoteCallbackList<IBluetoothFtpCallback>();
    private final Map<BluetoothDevice, Integer> states = new LinkedHashMap<BluetoothDevice, Integer>();

    public String authUserId, authPassword, accessPath;
    public byte accessType;
    public boolean accessReadOnly;

    private final IBluetoothFtp.BluetoothFtpStub stub = new IBluetoothFtp.BluetoothFtpStub() {
        public void ftpServerAccessRsp(byte type, boolean readOnly, String remotePath) {
            accessType = type;
            accessReadOnly = readOnly;
            accessPath = remotePath;
        }

        public void ftpServerAuthenRsp(String userId, String password) {
            authUserId = userId;
            authPassword = password;
        }

        public List<BluetoothDevice> getConnectedDevices() {
            return getDevicesMatchingConnectionStates(new int[] {BluetoothProfile.STATE_CONNECTED});
        }

        public int getConnectionState(BluetoothDevice device) {
            Integer s = states.get(device);
            return s == null ? BluetoothProfile.STATE_DISCONNECTED : s;
        }

        public List<BluetoothDevice> getDevicesMatchingConnectionStates(int[] wanted) {
            List<BluetoothDevice> out = new ArrayList<BluetoothDevice>();
            for (Map.Entry<BluetoothDevice, Integer> e : states.entrySet()) {
                for (int w : wanted) {
                    if (e.getValue() == w) {
                        out.add(e.getKey());
                    }
                }
            }
            return out;
        }

        public void registerCallback(IBluetoothFtpCallback cb) {
            callbacks.register(cb);
        }

        public void unregisterCallback(IBluetoothFtpCallback cb) {
            callbacks.unregister(cb);
        }
    };

    /** The system service lives in another process: its binder has no local interface, so each call is marshalled. */
    @Override
    public IBinder onBind(Intent intent) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return stub.onTransact(code, data, reply, flags);
            }
        };
    }

    public void peerConnected(BluetoothDevice device) throws RemoteException {
        states.put(device, BluetoothProfile.STATE_CONNECTED);
        int n = callbacks.beginBroadcast();
        try {
            for (int i = 0; i < n; i++) {
                callbacks.getBroadcastItem(i).onFtpServerOpened(device.getAddress());
            }
        } finally {
            callbacks.finishBroadcast();
        }
    }

    public void peerDisconnected(BluetoothDevice device) throws RemoteException {
        states.remove(device);
        int n = callbacks.beginBroadcast();
        try {
            for (int i = 0; i < n; i++) {
                callbacks.getBroadcastItem(i).onFtpServerClosed();
            }
        } finally {
            callbacks.finishBroadcast();
        }
    }

    public void peerRequestsAccess(BluetoothDevice device, int fileSize, String fileName, byte operation,
            String remotePath) throws RemoteException {
        int n = callbacks.beginBroadcast();
        try {
            for (int i = 0; i < n; i++) {
                callbacks.getBroadcastItem(i).onFtpServerAccessRequested(device.getAddress(), fileSize,
                        fileName, operation, remotePath);
            }
        } finally {
            callbacks.finishBroadcast();
        }
    }
}
