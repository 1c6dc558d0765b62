/*
 * Lazily created single instance that takes the thermometer from discovery to readings.
 * openBluetooth starts discovery, pairBluetoothPwd bonds a found thermometer, and connectDevice
 * starts a ThermometerLink thread for a paired one. That thread posts START, SUCCESS or FAILED,
 * and each frame's kind and value, to handler. ConnectStateHandler then runs fillReport and the
 * listener on the main thread. socket and connected are shared between the link thread and
 * callers, hence volatile.
 */
package com.quatelix.ihealth.utils.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.quatelix.ihealth.model.rs.HealthReportAllData;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.FormatUtil;
import com.quatelix.ihealth.utils.HealthChecker;
import com.quatelix.ihealth.utils.LogUtil;
import com.quatelix.ihealth.utils.ToastUtil;

import java.io.IOException;
import java.util.UUID;

/**
 * The dt_8861 thermometer, a classic Bluetooth device: discovery, pairing, an RFCOMM (serial port)
 * link, and its readings turned into the HealthReportData handed to the ConnectStateListener.
 * <p>
 * The thermometer sends 5-byte frames: 0xAA, kind, two bytes, and the low byte of the sum of the
 * first four. Kind 0x01 is a reading in tenths of a degree (big-endian: 0x01 0x6E is 36.6 °C),
 * kind 0x02 a failed measurement.
 */
public class BluetoothConnector {
    /** Serial port profile, the thermometer's RFCOMM service. */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * The model string that isConnectDevices matches.
     */
    public static final String DEVICE_DT_8861 = "device_dt_8861";
    /**
     * Request code of the enable prompt that openBluetooth starts; the activity's onActivityResult
     * receives it.
     */
    static final int REQUEST_ENABLE_BT = 1;
    /**
     * First byte of every frame; ThermometerLink skips bytes until it sees it.
     */
    static final int FRAME_HEAD = 0xAA;
    static final int KIND_TEMP = 0x01;
    static final int KIND_ERROR = 0x02;

    private static BluetoothConnector instance;
    /**
     * Built on the main looper, so messages posted from the link thread are handled on the main
     * thread.
     */
    final Handler handler = new ConnectStateHandler(this);
    /**
     * Read by ConnectStateHandler each time a message is handled; while it is null, every message
     * is dropped.
     */
    ConnectStateListener listener;
    /**
     * One object reused for every reading: each frame overwrites its fields, and the listener gets
     * the same reference each time.
     */
    HealthReportAllData.HealthReportData reportData;
    /**
     * Written by the link thread once connected and taken back by disConnectDevice.
     */
    volatile BluetoothSocket socket;
    /**
     * True from a successful connect until disConnectDevice; the read loop stops once it turns
     * false.
     */
    volatile boolean connected;

    public interface ConnectStateListener {
        void startConnectDevice();

        void connectSuccessDevice();

        void connectFailedDevice();

        void onTestSuccessTemp(HealthReportAllData.HealthReportData data);

        void onTestFailedTemp(HealthReportAllData.HealthReportData data);
    }

    public static synchronized BluetoothConnector getInstance() {
        if (instance == null) {
            instance = new BluetoothConnector();
        }
        return instance;
    }

    /** Whether the thermometer of this model is connected. */
    public boolean isConnectDevices(String model) {
        return connected && DEVICE_DT_8861.equals(model);
    }

    /** Where the connection states and the readings go; the readings are written into data. */
    public void setHealthTempGMDeviceConnectHandler(ConnectStateListener listener,
                                                    HealthReportAllData.HealthReportData data) {
        this.listener = listener;
        this.reportData = data;
    }

    /**
     * Starts discovery; Bluetooth that is off is first switched on through the system's prompt,
     * and discovery starts once it is on.
     */
    public void openBluetooth(Activity activity) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter gives null when the device has no Bluetooth, so the call ends here
        // after a toast.
        if (adapter == null) {
            ToastUtil.showLongToast(AppContext.getContext(), "本机没有找到蓝牙硬件或驱动");
            return;
        }
        if (adapter.isEnabled()) {
            adapter.startDiscovery();
        } else {
            // The receiver is registered before the prompt opens, so it is already listening when
            // the adapter reports STATE_ON.
            AppContext.getContext().registerReceiver(new BluetoothOnReceiver(),
                    new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
        }
    }

    /** Pairs with a thermometer found by discovery (others are left alone). */
    public void pairBluetoothPwd(BluetoothDevice device) {
        String name = device.getName();
        // Devices with no name, or whose name lacks "8861", are skipped, and discovery keeps
        // running for them.
        if (name == null || !name.contains("8861")) {
            return;
        }
        // Discovery stops before bonding; createBond only tells whether bonding started, and that
        // result is just logged.
        BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
        LogUtil.d("createBond " + name + ": " + device.createBond());
    }

    /** Opens the link to a paired thermometer and reads it on a thread of its own. */
    public void connectDevice(BluetoothDevice device) {
        // connected turns true only after the socket connects, so this check stops only calls made
        // after a successful connect.
        if (connected) {
            return;
        }
        new Thread(new ThermometerLink(this, device), "dt_8861").start();
    }

    public void disConnectDevice() {
        // connected is cleared first so the read loop ends. The socket is taken and nulled before
        // it is closed, so only one caller closes it and ThermometerLink's finally check sees it
        // gone. Closing also ends a read that is waiting on the link thread.
        connected = false;
        BluetoothSocket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                LogUtil.e("close: " + e);
            }
        }
    }

    /** Fills the report with one frame's reading (kind, value); returns whether it is a valid reading. */
    boolean fillReport(int kind, int value) {
        // Runs on the main thread from ConnectStateHandler; setHealthTempGMDeviceConnectHandler
        // must have supplied reportData before a frame arrives.
        HealthReportAllData.HealthReportData data = reportData;
        data.name = "temperature";
        data.rs_isCanBack = true;
        if (kind == KIND_TEMP) {
            // Tenths of a degree: a value of 366 becomes 36.6, which HealthChecker turns into a
            // judgement and an alarm flag.
            double temperature = value / 10.0;
            data.value = String.valueOf(temperature);
            data.judge = HealthChecker.CheckTem(temperature);
            data.isalarm = HealthChecker.CheckTemAlarm(temperature);
            data.rs_time = FormatUtil.formatHealthInputTime(System.currentTimeMillis());
            // collect_time is derived from the rs_time string written just above, so the two lines
            // must keep this order.
            data.collect_time = FormatUtil.formatHealthInputTime(data.rs_time);
            data.rs_errorCode = 0;
            data.rs_isCanSubmit = true;
            return true;
        }
        // Every kind other than KIND_TEMP ends here (only KIND_ERROR gets past ThermometerLink's
        // check); the value is cleared and submission is blocked.
        data.value = "";
        data.judge = "测量失败";
        data.rs_errorCode = 7;
        data.rs_isCanSubmit = false;
        return false;
    }
}
