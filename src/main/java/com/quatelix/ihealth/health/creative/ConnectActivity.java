/*
 * Drives a Bluetooth device connection through broadcasts. initData checks for an adapter and asks
 * the user to enable Bluetooth if it is off; otherwise it registers ConnectStateReceiver and calls
 * startDiscovery. startDiscovery broadcasts "startDiscovery" with the device code and starts a
 * 15-second ConnectCountdownThread. The receiver, the countdown thread and ConnectTimeoutHandler
 * share countdown and connectState, and setting countdown to -1 stops the countdown from reporting
 * a timeout. dismiss finishes the page after a delay, returning the connected device's name when
 * there is one.
 */
package com.quatelix.ihealth.health.creative;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.quatelix.ihealth.base.RsBaseActivity;
import com.quatelix.ihealth.utils.LogUtil;
import com.quatelix.ihealth.utils.ToastUtil;
import com.theme.assist.R;

public class ConnectActivity extends RsBaseActivity {
    /**
     * The result extra key under which DelayedDismissThread returns the connected device's name.
     */
    public static final String CONNECTED_DEVICE_NAME = "CONNAME";
    /**
     * The receiver is registered only once Bluetooth is on, so onDestroy checks this flag before
     * unregistering. If the user refuses to enable Bluetooth, nothing was registered.
     */
    private Boolean receiverRegistered = false;
    /**
     * Seconds left before a timeout. The countdown thread resets it to 15, and -1 marks that the
     * outcome is already known.
     */
    int countdown = 15;
    int connectState = 0;// 0连接中 1连接成功 2连接失败
    // Member fields
    private Thread discoveryTimer;
    private BroadcastReceiver stateReceiver = new ConnectStateReceiver(this);

    Handler timeoutHandler = new ConnectTimeoutHandler(this);

    private int device;

    @Override
    public void initContentView() {
        setContentView(R.layout.progdialog);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        Intent intent = this.getIntent();
        // The starting intent must carry extras. A missing "device" int reads as 0.
        device = intent.getExtras().getInt("device");

        LogUtil.d(" conDeviceName :  " + device);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            ToastUtil.showLongToast(mActivity, "本机没有找到蓝牙硬件或驱动");
            finish();
            return;
        }

        if (!adapter.isEnabled()) {
            Intent enableBLtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Request code 1 is the value onActivityResult matches to continue the setup.
            startActivityForResult(enableBLtIntent, 1);
        } else {
            IntentFilter filter = new IntentFilter("state_change");
            filter.addAction("bluetooth_off");
            registerReceiver(stateReceiver, filter);
            receiverRegistered = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Keeps a touch outside the window from finishing the page while it connects. The
                // call exists only from Honeycomb on.
                setFinishOnTouchOutside(false);
            }

            startDiscovery();
        }

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Broadcasts a discovery request and starts the connect timeout countdown
     */
    private void startDiscovery() {
        showRsProgress();
        Intent sDiscovery = new Intent("startDiscovery");
        sDiscovery.putExtra("device", device);
        sendBroadcast(sDiscovery);

        // Cancelling first leaves the field pointing at a single countdown thread, the new one.
        this.cancelTimer();
        discoveryTimer = new ConnectCountdownThread(this);
        discoveryTimer.start();
    }

    /**
     * ConnectTimeoutHandler also calls this on every message. With no timer set, it only logs.
     */
    final void cancelTimer() {
        if (discoveryTimer != null) {
            discoveryTimer.interrupt();
            discoveryTimer = null;
        } else {
            LogUtil.e("timer =null");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) {
            this.unregisterReceiver(stateReceiver);
            receiverRegistered = false;
        }
    }

    public void dismiss(long seconds) {

        // Returns at once. The new thread sleeps for the given seconds and then finishes the
        // activity.
        new DelayedDismissThread(this, seconds).start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Only RESULT_CANCELED and RESULT_OK are handled. Any other result leaves the page
            // open without starting discovery.
            if (resultCode == RESULT_CANCELED) {
                ToastUtil.showLongToast(mActivity, "不允许蓝牙开启");
                finish();
            } else if (resultCode == RESULT_OK) {
                ToastUtil.showLongToast(mActivity, "蓝牙已经开启");

                // Repeats the enabled-branch setup from initData once the user has switched
                // Bluetooth on.
                IntentFilter filter = new IntentFilter("state_change");
                filter.addAction("bluetooth_off");
                registerReceiver(stateReceiver, filter);
                receiverRegistered = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    setFinishOnTouchOutside(false);
                }

                startDiscovery();
            }
        }
    }
}
