package com.elberen.bt.ftp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class FtpServiceConnection implements ServiceConnection {
    final BluetoothFtp        ftpManager;

    FtpServiceConnection(BluetoothFtp ftpManager) {
        this.ftpManager = ftpManager;
    }

    @Override
    public void onServiceConnected( ComponentName className, IBinder service) {

        Log.d("BluetoothFTP", "Proxy object connected");

        // A service in this process is returned directly; otherwise each call is sent through a
        // proxy.
        ftpManager.service =
          IBluetoothFtp.BluetoothFtpStub.asInterface(service);

        if (ftpManager.serviceListener != null) {
            // 7 is the FTP profile id reported to the listener
            ftpManager.serviceListener.onServiceConnected(7, ftpManager);
        }
    }

    @Override
    public void onServiceDisconnected( ComponentName className) {

        Log.d("BluetoothFTP", "Proxy object disconnected");

        // Cleared before the listener is notified, so it never sees a dead binder.
        ftpManager.service = null;

        if (ftpManager.serviceListener != null) {
            ftpManager.serviceListener.onServiceDisconnected(7);
        }
    }
}
