package com.quatelix.sdk.scale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.device.ble.BleManager;
import com.quatelix.ihealth.TestSupport;
import com.quatelix.stubserver.BodyApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The gs20g scale through ScaleManager: the com.device.ble stand-in's weighing analysed by the body-analysis stub. */
@RunWith(RobolectricTestRunner.class)
public class ScaleManagerTest {
    private final StringBuilder heard = new StringBuilder();
    private String[] result;
    private ScaleManager scale;

    @Before
    public void setUp() {
        BleManager.clearScales();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        scale = ScaleManager.getInstance(RuntimeEnvironment.getApplication());
        scale.setBleStateListener(new ScaleListener() {
            public void noDevicesFound() { heard.append("noDevices "); }
            public void notNetWork() { heard.append("notNetWork "); }
            public void BleConnectFail() { heard.append("connectFail "); }
            public void BleConnectLost() { heard.append("lost "); }
            public void BleConnectSuccess() { heard.append("connected "); }
            public void BleWeight() { heard.append("weighing "); }
            public void BleWeightFail(int errorCode) { heard.append("fail" + errorCode + " "); }
            public void openBleSettingCancel() { heard.append("cancel "); }
            public void unableBleModule() { heard.append("unable "); }
            public void backResult(String v0, String v1, String v2, String v3, String v4, String v5, String v6, String v7, String v8, String v9, String v10, String v11, String v12, String v13, String v14, String v15, String v16, String v17, String v18, String v19, String v20, String v21, String v22, String v23) {
                result = new String[]{v0, v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13, v14, v15, v16, v17, v18, v19, v20, v21, v22, v23};
            }
        });
        scale.setDeviceName("GS20G");
        scale.setUserBaseInfo(175, 1, 30);
    }

    private void weigh(float kg) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("0C:00:00:00:20:01");
        shadowOf(device).setName("GS20G");
        BleManager.scaleInRange(device, new BleManager.Weighing(kg, Arrays.asList(20f, 250f, 250f, 200f, 200f),
                Arrays.asList(16f, 220f, 220f, 180f, 180f)));
        scale.connectBluetooth();
        shadowOf(Looper.getMainLooper()).idleFor(BleManager.STEP_ON_DELAY, TimeUnit.MILLISECONDS);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return result != null;
            }
        });
        scale.disconnectBluetooth();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void weighingAnalysedToItsValues() {
        weigh(70.5f);
        assertEquals("connected weighing lost ", heard.toString());
        assertEquals(24, result.length);
        assertEquals("30", result[0]);
        assertEquals("70.5", result[2]);
        assertEquals("23.0", result[4]);
        // fat + fat-free mass make up the weight
        assertEquals(70.5, Double.parseDouble(result[5]) + Double.parseDouble(result[7]), 0.11);
    }

    @Test
    public void expiredTokenIsRenewedAndTheReportSentAgain() throws Exception {
        BodyApiServer.expireTokens();
        weigh(64f);
        assertEquals("64.0", result[2]);
    }

    @Test
    public void noScaleInRange() {
        scale.connectBluetooth();
        shadowOf(Looper.getMainLooper()).idleFor(scale.SCAN_TIMEOUT, TimeUnit.MILLISECONDS);
        assertEquals("noDevices ", heard.toString());
        assertNull(result);
    }
}
