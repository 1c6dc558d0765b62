/*
 * Runs Weight2RsActivity against a BLE scale played through the shadow adapter and GATT, and a
 * real BthCommService instance. setUp grants the runtime Bluetooth permissions and registers the
 * service's binder for the bind intent, so the activity's bindService reaches this instance. It
 * then starts the activity and waits until an LE scan callback is registered. The scale test
 * answers the scan, offers the fff0 service with its fff4 notify characteristic, and pushes
 * notifications that the page turns into a weight or an error toast. Each test ends with finish,
 * which pairs the activity's destroy with the service's unbind.
 */
package com.quatelix.ihealth.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quatelix.ihealth.TestSupport;
import com.quatelix.sdk.belter.ble.BthCommService;
import com.theme.assist.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class Weight2RsActivityTest {
    private BluetoothAdapter adapter;
    private ActivityController<Weight2RsActivity> controller;
    private BthCommService service;
    /**
     * Kept so finish can pass the same intent to onUnbind.
     */
    private Intent bind;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the activity's permission checks for scanning and connecting pass.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        bind = new Intent(app, BthCommService.class);
        // Built and created directly, since a Robolectric bind does not create the service; its
        // onBind result is the binder the activity receives.
        service = Robolectric.buildService(BthCommService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, BthCommService.class), service.onBind(bind));
        controller = Robolectric.buildActivity(Weight2RsActivity.class).setup();
        // Waits until the activity has registered an LE scan callback, so tests can fetch it with
        // getSingleLeScanCallback.
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !shadowOf(adapter).getLeScanCallbacks().isEmpty();
            }
        });
    }

    /** Closes the page and, as the system would on the last unbind, the service's link. */
    private void finish() {
        controller.destroy();
        service.onUnbind(bind);
    }

    private static UUID uuid(String s) {
        // Expands a 16-bit id into the Bluetooth base UUID: uuid("fff0") gives
        // 0000fff0-0000-1000-8000-00805f9b34fb.
        return UUID.fromString("0000" + s + "-0000-1000-8000-00805f9b34fb");
    }

    @Test
    public void scaleFoundConnectedAndWeightShown() {
        BluetoothDevice scale = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(scale).setName("EF700B4");
        // The scan result carries RSSI -50 and an empty advertising record.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(scale, -50, new byte[0]);
        shadowOf(Looper.getMainLooper()).idle();
        // The first GATT the app opened on the scale.
        BluetoothGatt gatt = shadowOf(scale).getBluetoothGatts().get(0);
        BluetoothGattService weighing = new BluetoothGattService(uuid("fff0"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(uuid("fff4"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        weighing.addCharacteristic(data);
        shadowOf(gatt).addDiscoverableService(weighing);
        // Reports the link as connected to the app's GATT callback, with the fff0 service already
        // discoverable.
        shadowOf(gatt).notifyConnection(scale.getAddress());
        shadowOf(Looper.getMainLooper()).idle();

        // "5 254 2 188 190": 0x02BC = 700 tenths of a kg, checksum (2 + 188) & 0xff
        data.setValue(new byte[]{5, (byte) 254, 2, (byte) 188, (byte) 190});
        // Delivers the notification straight through the app's own GATT callback.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, data);
        shadowOf(Looper.getMainLooper()).idle();
        Weight2RsActivity activity = controller.get();
        assertTrue(((TextView) activity.findViewById(R.id.weight_tv)).getText().toString().contains("70.0"));
        // A complete reading ends the measuring state.
        assertFalse(activity.isMeasuring);

        // Same weight, but the last byte 1 no longer equals (2 + 188) & 0xff = 190, so the
        // data-error toast is expected.
        data.setValue(new byte[]{5, (byte) 254, 2, (byte) 188, 1});
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, data);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        finish();
    }

    @Test
    public void bluetoothTurnedOffEndsTheMeasuring() {
        // Only the broadcast says off; the shadow adapter itself stays enabled.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("检测到蓝牙被关闭", ShadowToast.getTextOfLatestToast());
        // Bluetooth going off must also unbind the page from the service.
        assertFalse(controller.get().serviceBound);
        finish();
    }
}
