/*
 * Drives the DT-8861 thermometer link from the device page's next button to the readings shown on
 * the measuring page. The path runs through Bluetooth enabling, discovery, PIN pairing and an
 * RFCOMM connection. Each test sets the state of the shadow adapter and devices, sends the system
 * broadcasts the app reacts to, and idles or polls the main looper so its receivers run. Readings
 * reach the test as HealthReportData events on EventBus, and only the full-path test registers for
 * them. The BluetoothConnector singleton outlives a test, so tearDown drops its connection before
 * the next test starts.
 */
package com.quatelix.ihealth.device;

import static com.quatelix.ihealth.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quatelix.ihealth.TestSupport;
import com.quatelix.ihealth.activitys.rs.HealthContainerActivity;
import com.quatelix.ihealth.activitys.rs.MineDevContainerActivity;
import com.quatelix.ihealth.model.rs.HealthReportAllData.HealthReportData;
import com.quatelix.ihealth.utils.bluetooth.BluetoothConnector;
import com.theme.assist.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;

/**
 * The dt_8861 thermometer, played by the test through Robolectric's Bluetooth shadows: found by
 * discovery, paired with its PIN, connected over RFCOMM, then its frames fed to the socket.
 */
@RunWith(RobolectricTestRunner.class)
public class TempDeviceFragmentTest {
    /** Each reading as it was when posted ("value|judge|isalarm|errorCode|canSubmit"). */
    private final List<String> readings = new CopyOnWriteArrayList<String>();

    /**
     * Called by EventBus for each posted HealthReportData while the test is registered, matched by
     * the onEvent name and parameter type. A null field prints as "null", and an empty value
     * leaves "temperature " followed directly by "|", as the failed reading shows.
     */
    public void onEvent(HealthReportData d) {
        readings.add(d.name + " " + d.value + "|" + d.judge + "|" + d.isalarm + "|" + d.rs_errorCode + "|" + d.rs_isCanSubmit);
    }

    @After
    public void tearDown() {
        // Runs after every test, including the two that never register.
        EventBus.getDefault().unregister(this);
        // BluetoothConnector is process-wide, so a connection left open here would still count as
        // connected in the next test.
        BluetoothConnector.getInstance().disConnectDevice();
    }

    /**
     * Frame layout is 0xAA, kind, value high byte, value low byte, then the low byte of the sum of
     * the first four. For frame(1, 383): hi = 1, lo = 127, and 0xAA + 1 + 1 + 127 = 299, which
     * casts to 43.
     */
    private static byte[] frame(int kind, int value) {
        // Only values up to 0xFFFF survive the byte casts; anything higher is truncated in hi.
        int hi = value >> 8, lo = value & 0xFF;
        return new byte[]{(byte) 0xAA, (byte) kind, (byte) hi, (byte) lo, (byte) (0xAA + kind + hi + lo)};
    }

    /**
     * Blocks through TestSupport.idleUntil until at least n readings exist in total, counting
     * those recorded before the call.
     */
    private void waitReadings(final int n) {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return readings.size() >= n;
            }
        });
    }

    /**
     * Opens the device page for the temperature type and the DT_8861 device, then clicks next,
     * which starts the Bluetooth path under test.
     */
    private static MineDevContainerActivity clickNext() {
        Bundle args = new Bundle();
        args.putString("arg_param1", "temperature");
        args.putString("arg_param2", MineDeviceFragment.TYPE_DEVICE_DT_8861);
        MineDevContainerActivity.startA(args, MineDevContainerActivity.MineDevPageType.MINE_LINK_TEMPERATURE_GM_DIVECE_FRAGMENT);
        // startA only asks for the page; TestSupport.startNext hands back the started page so its
        // button can be clicked.
        MineDevContainerActivity page = TestSupport.startNext();
        page.findViewById(R.id.tv_next_btn_mine_link_device).performClick();
        return page;
    }

    @Test
    public void bluetoothOffIsSwitchedOnThenDiscoveryStarts() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With the adapter off, the click must request enabling Bluetooth rather than start
        // discovery.
        shadowOf(adapter).setEnabled(false);
        MineDevContainerActivity page = clickNext();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(page).getNextStartedActivityForResult().intent.getAction());
        assertFalse(adapter.isDiscovering());
        // The shadow adapter is switched on before the broadcast, because the broadcast alone does
        // not change what the adapter reports.
        shadowOf(adapter).setEnabled(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        // The broadcast reaches the app's receiver only when the main looper runs, so it is idled
        // before discovery is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(adapter.isDiscovering());
    }

    @Test
    public void failedConnectionIsToldAndNoPageOpens() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        clickNext();
        BluetoothDevice thermometer = adapter.getRemoteDevice("00:11:22:33:88:61");
        // The bond is set directly, so no pairing step runs in this test.
        shadowOf(thermometer).setBondState(BluetoothDevice.BOND_BONDED);
        // The thermometer does not answer: its socket is closed before the app connects.
        thermometer.createRfcommSocketToServiceRecord(BluetoothConnector.SPP_UUID).close();
        // The broadcast carries only the device; the bonded state comes from the device set up
        // above.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, thermometer));
        // Polls until the latest toast is the connection-failure text rather than idling a fixed
        // amount.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "连接失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(BluetoothConnector.getInstance().isConnectDevices("device_dt_8861"));
        // A failed connection must not start the measuring page.
        assertNull(TestSupport.nextStarted());
    }

    @Test
    public void thermometerFoundPairedConnectedAndRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // Only this test registers, so only its readings are recorded.
        EventBus.getDefault().register(this);
        clickNext();
        // Bluetooth was already on, so the click starts discovery at once, with no enable request.
        assertTrue(adapter.isDiscovering());

        // Discovery finds a headset (left alone) and the thermometer, which takes the PIN and pairs.
        BluetoothDevice headset = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(headset).setName("Headset");
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, headset));
        BluetoothDevice thermometer = adapter.getRemoteDevice("00:11:22:33:88:61");
        shadowOf(thermometer).setName("DT-8861");
        // setCreatedBond(true) lets the app's createBond call on the thermometer report success.
        shadowOf(thermometer).setCreatedBond(true);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, thermometer));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The headset is left unbonded, the thermometer received the PIN 1234, and discovery is no
        // longer running after the thermometer was found.
        assertEquals(BluetoothDevice.BOND_NONE, headset.getBondState());
        assertEquals("1234", new String(shadowOf(thermometer).getPin(), "UTF-8"));
        assertEquals(BluetoothDevice.BOND_BONDED, thermometer.getBondState());
        assertFalse(adapter.isDiscovering());

        // The system reports the bond; the app connects and opens the measuring page.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, thermometer));
        // Polls the connector until it reports the dt_8861 device as connected.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return BluetoothConnector.getInstance().isConnectDevices("device_dt_8861");
            }
        });
        // One more idle delivers a page start queued after connecting before startNext looks for
        // it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        HealthContainerActivity measuring = TestSupport.startNext();
        // The device key reaches the page nested: a Bundle under arg_param1 whose arg_param2 is
        // device_dt_8861.
        assertEquals("device_dt_8861", measuring.getIntent().getBundleExtra("arg_param1").getString("arg_param2"));

        // The test relies on the socket for the SPP UUID being the one the app connected with, so
        // bytes written to this feeder are what the app reads.
        OutputStream device = shadowOf(thermometer.createRfcommSocketToServiceRecord(BluetoothConnector.SPP_UUID)).getInputStreamFeeder();
        // frame(1, 366) is valid on its own; raising its checksum byte by one makes the sum no
        // longer match.
        byte[] bad = frame(1, 366);
        bad[4]++;
        device.write(bad);
        device.write(frame(2, 0));
        device.write(frame(1, 383));
        device.flush();
        // Three frames are written, but only the first two recorded readings are awaited and
        // checked.
        waitReadings(2);
        // The failed reading has an empty value, no isalarm (printed "null"), error code 7, and
        // cannot be submitted.
        assertEquals("temperature |测量失败|null|7|false", readings.get(0));
        // 383 tenths gives 38.3, judged as moderate fever with alarm level 2 and submittable.
        assertEquals("temperature 38.3|中度发热|2|0|true", readings.get(1));
        // Idling lets view updates queued on the main looper apply before the page is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View value = measuring.findViewById(R.id.view_health_detail_value);
        assertEquals("38.3", ((TextView) value.findViewById(R.id.tv_detail_data_value)).getText().toString());
        assertEquals("中度发热", ((TextView) measuring.findViewById(R.id.tv_judge_health_detail)).getText().toString());
        // The submittable reading leaves the page's next button enabled.
        assertTrue(measuring.findViewById(R.id.tv_next_btn_health_detail).isEnabled());
    }
}
