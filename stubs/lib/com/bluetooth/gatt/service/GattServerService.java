// Stands in for the phone's system GATT-server service, which GattServerProxy binds. It holds the
// services the server publishes; the host fills the list.
package com.bluetooth.gatt.service;

import android.app.Service;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.bluetooth.gatt.proxy.GattServerStub;

import java.util.ArrayList;
import java.util.List;

public class GattServerService extends Service {

    public final List<BluetoothGattService> services = new ArrayList<BluetoothGattService>();

    private final GattServerStub stub = new GattServerStub() {
        public void clearServices() {
            services.clear();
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
}
