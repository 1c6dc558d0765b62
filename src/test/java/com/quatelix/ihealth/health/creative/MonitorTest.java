/*
 * Drives the PC-304 monitor from discovery to the measuring page for ECG, SpO2, blood pressure,
 * temperature and glucose, and also covers link loss and a failed discovery. Before each test, the
 * BluetoothConnection service the app asks for is built by hand, ConnectActivity is opened, and
 * discovery is checked to be running. connect plays the found monitor and returns the stream
 * feeding the app's socket. packet and feed send monitor packets, and sent reads what the app
 * wrote back. Results are read two ways: the page's judgement and value views through shown, and
 * posted HealthReportData through reading.
 */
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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.c.a.PacketChecker;
import com.quatelix.ihealth.TestSupport;
import com.quatelix.ihealth.activitys.rs.HealthContainerActivity;
import com.quatelix.ihealth.model.rs.HealthReportAllData.HealthReportData;
import com.quatelix.ihealth.utils.bluetooth.HealthDeviceManager;
import com.quatelix.sdk.creative.bluetooth.BluetoothConnection;
import com.quatelix.sdk.creative.service.EcgDataStore;
import com.theme.assist.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
 * connected through ConnectActivity, then its packets fed to the socket and the readings shown on the
 * measuring page.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorTest {
    /**
     * Every HealthReportData posted while registered, kept whole so tests can check fields such as
     * ecgDataList and rs_errorCode; copy-on-write lets find iterate over a snapshot while posts
     * arrive.
     */
    private final List<HealthReportData> readings = new CopyOnWriteArrayList<HealthReportData>();
    private Application app;
    private BluetoothAdapter adapter;
    /**
     * Kept so tearDown can destroy the service each test built.
     */
    private ServiceController<BluetoothConnection> service;
    private ConnectActivity page;
    /**
     * Null unless the test opened the measuring page.
     */
    private ActivityController<HealthContainerActivity> measuring;

    public void onEvent(HealthReportData data) {
        readings.add(data);
    }

    @Before
    public void openConnectPage() {
        app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // The app only requests the service; Robolectric records the start without running it, so
        // the test builds the service from the recorded intent.
        HealthDeviceManager.getInstance().prepareConnectDevice();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BluetoothConnection.class.getName(), started.getComponent().getClassName());
        // Runs create, then onStartCommand with flags 0 and start id 1.
        service = Robolectric.buildService(BluetoothConnection.class, started).create().startCommand(0, 1);
        Intent connect = HealthDeviceManager.getInstance().getConnectIntent("device_pc304");
        page = Robolectric.buildActivity(ConnectActivity.class, connect).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Discovery must be running before connect plays a found device.
        assertTrue(adapter.isDiscovering());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Only tests that called measuringPage have a page to destroy.
        if (measuring != null) {
            measuring.destroy();
        }
        service.destroy();
    }

    /** Plays the system's discovery finding the monitor; returns the socket's device-side stream. */
    private OutputStream connect() throws Exception {
        BluetoothDevice monitor = adapter.getRemoteDevice("00:0A:3A:30:04:01");
        shadowOf(monitor).setName("PC-304 SN01");
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, monitor));
        // Polls until ConnectActivity finishes itself; result code 1 with the device name marks
        // success, and discoveryWithoutMonitorFails checks the opposite.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page.isFinishing();
            }
        });
        assertEquals(1, shadowOf(page).getResultCode());
        assertEquals("PC-304 SN01", shadowOf(page).getResultIntent().getStringExtra(ConnectActivity.CONNECTED_DEVICE_NAME));
        assertTrue(HealthDeviceManager.isConnectDevices("device_pc304"));
        // The test relies on a socket for the same SPP UUID being the one the app connected, so
        // writes to its feeder become the app's input.
        BluetoothSocket socket = monitor.createRfcommSocketToServiceRecord(BluetoothConnection.SPP_UUID);
        return shadowOf(socket).getInputStreamFeeder();
    }

    /** Opens the measuring page as DeviceBindFragment does when ConnectActivity returns 1. */
    private View measuringPage(String type) {
        Bundle args = new Bundle();
        args.putString("arg_param1", type);
        args.putString("arg_param2", "device_pc304");
        // startA only records the start; the recorded intent is then built and set up as a real
        // activity.
        HealthContainerActivity.startA(args, HealthContainerActivity.HealthPageType.HEALTH_DEVICE_TEST_FRAGMENT);
        measuring = Robolectric.buildActivity(HealthContainerActivity.class, TestSupport.nextStarted()).setup();
        // Tests read views under the page's container.
        return measuring.get().findViewById(R.id.container);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the page shows the judgement; returns the first value shown (the second after a "/"). */
    private String shown(final View page, final String judge, boolean second) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return judge.equals(text(page, R.id.tv_judge_health_detail));
            }
        });
        return text(page.findViewById(second ? R.id.view_health_detail_value2 : R.id.view_health_detail_value),
                R.id.tv_detail_data_value);
    }

    private void waitFor(Callable<Boolean> done) {
        idleUntil(done);
    }

    /**
     * Polls until a matching reading has been posted, then returns it.
     */
    private HealthReportData reading(final String name, final String judge) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return find(name, judge) != null;
            }
        });
        return find(name, judge);
    }

    /**
     * Matches on both name and judge, so the same measurement with a different outcome is told
     * apart; the earliest matching post wins.
     */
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

    /**
     * Each int is cut to its low byte, so 0xC1 travels as -63. Framing and checksum are left to
     * PacketChecker.pack.
     */
    private static byte[] packet(int token, int cmd, int... payload) {
        byte[] bytes = new byte[payload.length];
        for (int i = 0; i < payload.length; i++) {
            bytes[i] = (byte) payload[i];
        }
        return PacketChecker.pack(token, cmd, bytes);
    }

    /** Reads one packet the app sent to the monitor. */
    private static byte[] sent(InputStream sink) throws Exception {
        // Polls every 20 ms for up to 5 s until a 4-byte head is readable; if it never is, the
        // read below fails the assertion.
        long end = System.currentTimeMillis() + 5000;
        while (sink.available() < 4 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        byte[] head = new byte[4];
        assertEquals(4, sink.read(head));
        // Byte 3 of the head counts the bytes after it: a head ending in 5 makes a 9-byte packet.
        byte[] packet = new byte[(head[3] & 0xFF) + 4];
        System.arraycopy(head, 0, packet, 0, 4);
        int n = 4;
        // Keeps reading because one read may return fewer bytes than the packet still needs.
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
        // The version query the app sent on connecting, taken from the socket's output sink.
        byte[] query = sent(shadowOf(socket).getOutputStreamSink());
        Vector<Byte> queue = new Vector<Byte>();
        for (byte b : query) {
            queue.add(b);
        }
        // checkIntactCnt takes a byte queue and must find exactly one intact packet in the query.
        assertEquals(1, PacketChecker.checkIntactCnt(queue));
        // Byte 2 carries the 'Q' token.
        assertEquals('Q', query[2]);

        View page = measuringPage("ECG");
        // The ECG type shows the ECG container on the measuring page.
        assertEquals(View.VISIBLE, page.findViewById(R.id.fl_test_ecg_contanier).getVisibility());
        feed(monitor, packet('0', 0x01));
        // Frame 7: an 8-bit point 100, a 12-bit point 0x123 flagged as a beat, PR 75, lead on.
        feed(monitor, packet('2', 0x00, 7, 0x00, 100, 0xC1, 0x23, 75, 0x00));
        // The measurement ends before the view took the frame's points.
        feed(monitor, packet('0', 0x02));
        feed(monitor, packet('3', 0x00, 2, 0, 1));
        assertEquals("75", shown(page, "心率正常", false));
        assertTrue(page.findViewById(R.id.tv_next_btn_health_detail).isEnabled());
        // 291 is 0x123, so of 0xC1 only the low nibble 1 reaches the point value.
        assertEquals("[100, 291]", reading("ECG", "心率正常").ecgDataList.toString());
        // The page's wave view takes the points to draw, those queued when the measurement ended too.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return EcgDataStore.DRAWDATA.isEmpty();
            }
        });
        View wave = page.findViewById(R.id.dev_test_pc300_ecg_view_draw);
        // createBitmap rejects a zero width, so the view must already be laid out.
        assertTrue(wave.getWidth() > 0);
        // Drawing runs the wave view's drawing code over the points it took.
        wave.draw(new Canvas(Bitmap.createBitmap(wave.getWidth(), wave.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void spo2PressureTemperatureGlucose() throws Exception {
        OutputStream monitor = connect();
        View page = measuringPage("oxygen");
        // A corrupted packet is dropped and the one behind it still read.
        byte[] bad = packet('S', 0x00, 97, 72, 0, 12, 0x00);
        // Raising the last byte breaks the packet's check; the identical good packet after it is
        // what the page shows.
        bad[bad.length - 1]++;
        feed(monitor, bad);
        feed(monitor, packet('S', 0x00, 97, 72, 0, 12, 0x00));
        assertEquals("97", shown(page, "血氧正常", false));

        // 0x78 = 120 is shown while measuring, and submission stays off.
        feed(monitor, packet('B', 0x00, 0x00, 0x78));
        assertEquals("120", shown(page, "正在测量", false));
        assertFalse(page.findViewById(R.id.tv_next_btn_health_detail).isEnabled());
        // A finished result fills both value views, and the value after the "/" is 78; next
        // becomes enabled.
        feed(monitor, packet('C', 0x00, 0x00, 0x76, 93, 78, 70));
        assertEquals("78", shown(page, "正常血压", true));
        assertTrue(page.findViewById(R.id.tv_next_btn_health_detail).isEnabled());
        // This result is posted as a failure with error code 7, and next is disabled again.
        feed(monitor, packet('C', 0x00, 0x85));
        shown(page, "测量失败", false);
        assertEquals(7, reading("bloodPressure", "测量失败").rs_errorCode);
        assertFalse(page.findViewById(R.id.tv_next_btn_health_detail).isEnabled());

        // 0x029A is 666 hundredths above 30 degrees.
        feed(monitor, packet('r', 0x00, 0x00, 0x02, 0x9A));
        assertEquals("36.6", shown(page, "体温正常", false));
        // BCD 0x00 0x56: 5.6 mmol/L.
        feed(monitor, packet('s', 0x00, 0x00, 0x00, 0x56));
        assertEquals("5.6", shown(page, "血糖正常", false));
    }

    @Test
    public void linkLossIsReported() throws Exception {
        OutputStream monitor = connect();
        View page = measuringPage("oxygen");
        // 99 is judged above normal, unlike 97 in the other test.
        feed(monitor, packet('S', 0x00, 99, 80, 0, 12, 0x00));
        shown(page, "血氧偏高", false);
        // Closing the device-side stream ends the app's socket input, which the page shows as a
        // disconnect.
        monitor.close();
        shown(page, "断开连接", false);
        assertFalse(page.findViewById(R.id.tv_next_btn_health_detail).isEnabled());
        // Leaving the page drops the connection: no device counts as connected, and bluStatus is
        // back to 0.
        measuring.get().onBackPressed();
        assertTrue(measuring.get().isFinishing());
        assertFalse(HealthDeviceManager.isConnectDevices("device_pc304"));
        assertEquals(0, BluetoothConnection.bluStatus);
    }

    @Test
    public void discoveryWithoutMonitorFails() {
        // A discovery that ends with nothing found finishes ConnectActivity without result code 1
        // and leaves no device connected.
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
