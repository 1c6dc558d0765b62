package com.quatelix.ihealth.health.creative;

import static com.quatelix.ihealth.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import com.c.a.PacketChecker;
import com.quatelix.ihealth.model.rs.HealthReportAllData.HealthReportData;
import com.quatelix.ihealth.utils.bluetooth.HealthDeviceManager;
import com.quatelix.sdk.creative.bluetooth.BluetoothConnection;
import com.quatelix.sdk.creative.service.EcgDataStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;

/**
 * The PC-304 monitor, played by the test through Robolectric's Bluetooth shadows: found by discovery,
 * connected through ConnectActivity, then its packets fed to the socket.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorTest {
    private final List<HealthReportData> readings = new CopyOnWriteArrayList<HealthReportData>();
    private Application app;
    private BluetoothAdapter adapter;
    private ServiceController<BluetoothConnection> service;
    private ConnectActivity page;

    public void onEvent(HealthReportData data) {
        readings.add(data);
    }

    @Before
    public void openConnectPage() {
        app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        HealthDeviceManager.getInstance().prepareConnectDevice();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BluetoothConnection.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(BluetoothConnection.class, started).create().startCommand(0, 1);
        Intent connect = HealthDeviceManager.getInstance().getConnectIntent("device_pc304");
        page = Robolectric.buildActivity(ConnectActivity.class, connect).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(adapter.isDiscovering());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        service.destroy();
    }

    /** Plays the system's discovery finding the monitor; returns the socket's device-side stream. */
    private OutputStream connect() throws Exception {
        BluetoothDevice monitor = adapter.getRemoteDevice("00:0A:3A:30:04:01");
        shadowOf(monitor).setName("PC-304 SN01");
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, monitor));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page.isFinishing();
            }
        });
        assertEquals(1, shadowOf(page).getResultCode());
        assertEquals("PC-304 SN01", shadowOf(page).getResultIntent().getStringExtra(ConnectActivity.CONNECTED_DEVICE_NAME));
        assertTrue(HealthDeviceManager.isConnectDevices("device_pc304"));
        BluetoothSocket socket = monitor.createRfcommSocketToServiceRecord(BluetoothConnection.SPP_UUID);
        return shadowOf(socket).getInputStreamFeeder();
    }

    private void waitFor(Callable<Boolean> done) {
        idleUntil(done);
    }

    private HealthReportData reading(final String name, final String judge) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return find(name, judge) != null;
            }
        });
        return find(name, judge);
    }

    private HealthReportData find(String name, String judge) {
        for (HealthReportData d : readings) {
            if (name.equals(d.name) && judge.equals(d.judge)) {
                return d;
            }
        }
        return null;
    }

    /** The monitor sends a packet; flushing wakes the reader at once. */
    private static void feed(OutputStream monitor, byte[] packet) throws Exception {
        monitor.write(packet);
        monitor.flush();
    }

    private static byte[] packet(int token, int cmd, int... payload) {
        byte[] bytes = new byte[payload.length];
        for (int i = 0; i < payload.length; i++) {
            bytes[i] = (byte) payload[i];
        }
        return PacketChecker.pack(token, cmd, bytes);
    }

    /** Reads one packet the app sent to the monitor. */
    private static byte[] sent(InputStream sink) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (sink.available() < 4 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        byte[] head = new byte[4];
        assertEquals(4, sink.read(head));
        byte[] packet = new byte[(head[3] & 0xFF) + 4];
        System.arraycopy(head, 0, packet, 0, 4);
        int n = 4;
        while (n < packet.length) {
            n += sink.read(packet, n, packet.length - n);
        }
        return packet;
    }

    @Test
    public void ecgWaveAndHeartRate() throws Exception {
        OutputStream monitor = connect();
        // The app asks for the version on connecting, in the packet form the parser reads.
        BluetoothSocket socket = adapter.getRemoteDevice("00:0A:3A:30:04:01")
                .createRfcommSocketToServiceRecord(BluetoothConnection.SPP_UUID);
        byte[] query = sent(shadowOf(socket).getOutputStreamSink());
        Vector<Byte> queue = new Vector<Byte>();
        for (byte b : query) {
            queue.add(b);
        }
        assertEquals(1, PacketChecker.checkIntactCnt(queue));
        assertEquals('Q', query[2]);

        feed(monitor, packet('0', 0x01));
        // Frame 7: an 8-bit point 100, a 12-bit point 0x123 flagged as a beat, PR 75, lead on.
        feed(monitor, packet('2', 0x00, 7, 0x00, 100, 0xC1, 0x23, 75, 0x00));
        feed(monitor, packet('3', 0x00, 2, 0, 1));
        HealthReportData ecg = reading("ECG", "心率正常");
        assertEquals("75", ecg.value);
        assertEquals("0", ecg.isalarm);
        assertTrue(ecg.rs_isCanSubmit);
        assertEquals("[100, 291]", ecg.ecgDataList.toString());
        assertEquals(2, EcgDataStore.DRAWDATA.size());
        assertEquals(291, EcgDataStore.DRAWDATA.get(1).data);
        assertEquals(1, EcgDataStore.DRAWDATA.get(1).flag);
    }

    @Test
    public void spo2PressureTemperatureGlucose() throws Exception {
        OutputStream monitor = connect();
        // A corrupted packet is dropped and the one behind it still read.
        byte[] bad = packet('S', 0x00, 97, 72, 0, 12, 0x00);
        bad[bad.length - 1]++;
        feed(monitor, bad);
        feed(monitor, packet('S', 0x00, 97, 72, 0, 12, 0x00));
        assertEquals("97", reading("oxygen", "血氧正常").value);

        feed(monitor, packet('B', 0x00, 0x00, 0x78));
        assertEquals("120/__", reading("bloodPressure", "正在测量").value);
        feed(monitor, packet('C', 0x00, 0x00, 0x76, 93, 78, 70));
        HealthReportData bp = reading("bloodPressure", "正常血压");
        assertEquals("118/78", bp.value);
        assertTrue(bp.rs_isCanSubmit);
        feed(monitor, packet('C', 0x00, 0x85));
        HealthReportData failed = reading("bloodPressure", "测量失败");
        assertEquals(7, failed.rs_errorCode);
        assertFalse(failed.rs_isCanSubmit);

        // 0x029A is 666 hundredths above 30 degrees.
        feed(monitor, packet('r', 0x00, 0x00, 0x02, 0x9A));
        assertEquals("36.6", reading("temperature", "体温正常").value);
        // BCD 0x00 0x56: 5.6 mmol/L.
        feed(monitor, packet('s', 0x00, 0x00, 0x00, 0x56));
        assertEquals("5.6", reading("bloodGlucose", "血糖正常").value);
    }

    @Test
    public void linkLossIsReported() throws Exception {
        OutputStream monitor = connect();
        feed(monitor, packet('S', 0x00, 99, 80, 0, 12, 0x00));
        reading("oxygen", "血氧偏高");
        monitor.close();
        HealthReportData lost = reading("oxygen", "断开连接");
        assertEquals(7, lost.rs_errorCode);
        assertTrue(lost.rs_isCanBack);
        assertFalse(HealthDeviceManager.isConnectDevices("device_pc304"));
        assertEquals(0, BluetoothConnection.bluStatus);
    }

    @Test
    public void discoveryWithoutMonitorFails() {
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page.isFinishing();
            }
        });
        assertNotEquals(1, shadowOf(page).getResultCode());
        assertFalse(HealthDeviceManager.getInstance().isConnectDevice());
    }
}
