/*
 * Runs the monitor link as a started service with no binding, driven by broadcasts. startDiscovery
 * connects the first bonded device whose name has the chosen prefix, otherwise discovers and
 * connects the first match found. connect opens the socket on its own thread and starts a
 * DeviceSession; disconnect tears it all down. bluStatus, isConnected and conDevice are static so
 * other classes can read the link state without a reference to the service.
 */
package com.quatelix.sdk.creative.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.c.a.DeviceSession;
import com.c.b.DataSource;
import com.c.b.OutputChannel;
import com.quatelix.ihealth.utils.LogUtil;
import com.quatelix.sdk.creative.service.EcgDataStore;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;
import java.util.UUID;

/**
 * The Bluetooth service of the PC-304 / PC-80B monitors. It hears "startDiscovery" (int extra
 * "device"), "stopDiscovery" and "disconnect", finds the monitor among the bonded devices or by
 * discovery, opens its RFCOMM (serial port) socket and runs a {@link DeviceSession} on it. It reports
 * each stage as "state_change" (String extra "arg1") and a switched-off adapter as "bluetooth_off".
 */
public class BluetoothConnection extends Service {
    /**
     * The well-known Serial Port Profile UUID, by which the monitor's RFCOMM service is looked up.
     */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public static final int DEVICE_PC304 = 1;
    public static final int DEVICE_PC80B = 2;
    /** Name prefix of each monitor, by its "device" number. */
    private static final String[] DEVICE_NAMES = {"", "PC-304", "PC-80B"};

    /** 0: idle or failed; 1: discovering; 2: connecting; 3: connected. */
    public static volatile int bluStatus = 0;
    public static volatile boolean isConnected = false;
    private static volatile BluetoothDevice conDevice;

    private BluetoothAdapter adapter;
    /**
     * Index into DEVICE_NAMES; isMonitor rejects anything but 1 and 2, so an unknown "device"
     * extra never matches and discovery just runs to its end.
     */
    private int device = DEVICE_PC304;
    private BluetoothSocket socket;
    private InputStream input;
    private DeviceSession session;
    /** Set while this side closes the link, so the reader's end is not taken for a loss. */
    private volatile boolean closing;

    public static BluetoothDevice getConDevice() {
        return conDevice;
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("startDiscovery".equals(action)) {
                startDiscovery(intent.getIntExtra("device", DEVICE_PC304));
            } else if ("stopDiscovery".equals(action)) {
                if (adapter != null && adapter.isDiscovering()) {
                    adapter.cancelDiscovery();
                }
                // Only a discovering state is reset; a connect already under way keeps status 2.
                if (bluStatus == 1) {
                    bluStatus = 0;
                }
            } else if ("disconnect".equals(action)) {
                disconnect();
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice found = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // The status check lets only the first match through, since connect moves
                // bluStatus to 2 and later ACTION_FOUND events are then ignored.
                if (bluStatus == 1 && isMonitor(found)) {
                    adapter.cancelDiscovery();
                    connect(found);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // This also fires after the cancelDiscovery above; bluStatus is then 2 and stays,
                // but DISCOVERYED is still sent.
                if (bluStatus == 1) {
                    bluStatus = 0;
                }
                sendState("DISCOVERYED");
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {
                    disconnect();
                    sendBroadcast(new Intent("bluetooth_off"));
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        adapter = BluetoothAdapter.getDefaultAdapter();
        // Requests are plain action strings, heard only once onCreate has registered the receiver.
        IntentFilter filter = new IntentFilter("startDiscovery");
        filter.addAction("stopDiscovery");
        filter.addAction("disconnect");
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; onCreate then
        // registers the receiver again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Unregistering first keeps new requests from arriving while the link is torn down.
        unregisterReceiver(receiver);
        disconnect();
        super.onDestroy();
    }

    private void sendState(String state) {
        Intent intent = new Intent("state_change");
        intent.putExtra("arg1", state);
        sendBroadcast(intent);
    }

    private boolean isMonitor(BluetoothDevice d) {
        // A null device or a device without a name never matches; the prefix test also lets names
        // with a suffix through.
        String name = d == null ? null : d.getName();
        return name != null && device > 0 && device < DEVICE_NAMES.length
                && name.startsWith(DEVICE_NAMES[device]);
    }

    private void startDiscovery(int device) {
        // The same monitor already connected is only reported again; any other request drops the
        // current link first.
        if (isConnected && this.device == device) {
            sendState("CONNECTED");
            return;
        }
        disconnect();
        this.device = device;
        sendState("OPENING");
        // Fails with OPENINGFILE when there is no adapter, or it is off and enable() returns
        // false.
        if (adapter == null || (!adapter.isEnabled() && !adapter.enable())) {
            bluStatus = 0;
            sendState("OPENINGFILE");
            return;
        }
        // Bonded devices come first: the first name match connects with no discovery at all.
        Set<BluetoothDevice> bonded = adapter.getBondedDevices();
        if (bonded != null) {
            for (BluetoothDevice d : bonded) {
                if (isMonitor(d)) {
                    connect(d);
                    return;
                }
            }
        }
        // Set before discovery starts, so an ACTION_FOUND arriving at once passes the status
        // check.
        bluStatus = 1;
        sendState("DISCOVERYING");
        if (!adapter.startDiscovery()) {
            bluStatus = 0;
            sendState("CONNECTFILE");
        }
    }

    /** Opens the monitor's socket on a background thread and starts the session on it. */
    private void connect(final BluetoothDevice d) {
        bluStatus = 2;
        sendState("CONNECTING");
        new Thread("monitor connect") {
            @Override
            public void run() {
                try {
                    BluetoothSocket s = d.createRfcommSocketToServiceRecord(SPP_UUID);
                    // Kept in the field before connect() blocks, so disconnect from another thread
                    // can close it; the blocked connect then throws and ends in CONNECTFILE.
                    socket = s;
                    s.connect();
                    final InputStream in = s.getInputStream();
                    final OutputStream out = s.getOutputStream();
                    input = in;
                    DataSource source = new DataSource() {
                        @Override
                        public int read(byte[] buffer) throws Exception {
                            // End of stream becomes an exception, so the session sees a closed
                            // link as a failure rather than an empty read.
                            int n = in.read(buffer);
                            if (n < 0) {
                                throw new IOException("monitor closed the link");
                            }
                            return n;
                        }
                    };
                    OutputChannel channel = new OutputChannel() {
                        @Override
                        public void write(byte[] data) throws IOException {
                            out.write(data);
                            out.flush();
                        }
                    };
                    // Cleared before the session starts, so a later end of stream is taken for a
                    // loss, not for a local close.
                    closing = false;
                    conDevice = d;
                    isConnected = true;
                    bluStatus = 3;
                    session = new DeviceSession(source, channel, new MonitorCallback(BluetoothConnection.this));
                    session.Start();
                    session.QueryDeviceVer();
                    sendState("CONNECTED");
                } catch (IOException e) {
                    LogUtil.e("monitor connect failed: " + e);
                    closeSocket();
                    bluStatus = 0;
                    sendState("CONNECTFILE");
                }
            }
        }.start();
    }

    /** Stops the session and closes the link this side. */
    synchronized void disconnect() {
        // closing is set first, so the reader ending while the socket closes is not reported as a
        // loss. A second call finds session and socket null and only resets the state again.
        closing = true;
        if (session != null) {
            session.Stop();
            session = null;
        }
        closeSocket();
        isConnected = false;
        conDevice = null;
        bluStatus = 0;
        EcgDataStore.isECGData = false;
    }

    /** The reader found the link gone; true when this side did not close it. */
    boolean linkLost() {
        // A local close answers false, so MonitorCallback posts nothing; otherwise the link is
        // torn down here and true makes it post one disconnect reading.
        if (closing) {
            return false;
        }
        disconnect();
        return true;
    }

    private void closeSocket() {
        try {
            if (input != null) {
                input.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The fields are cleared even when a close throws, so the next connect starts from null.
        input = null;
        socket = null;
    }
}
