/*
 * Weighs on the GS20G scale through the weight device page and checks the analysed result on the
 * measuring page. setUp clears the scales BleManager holds, signs up a user with height, gender
 * and age, opens the page and clicks next to start the scan. weigh puts a scale in range, lets the
 * step-on delay pass and waits for the next button, which is enabled once the analysis from the
 * BodyApiServer stub is shown. tearDown disconnects the scale so no link carries into the next
 * test.
 */
package com.quatelix.ihealth.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.device.ble.BleManager;
import com.quatelix.ihealth.TestSupport;
import com.quatelix.ihealth.activitys.rs.HealthContainerActivity;
import com.quatelix.ihealth.activitys.rs.MineDevContainerActivity;
import com.quatelix.ihealth.database.UserDataDao;
import com.quatelix.ihealth.model.rs.UserData;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.sdk.scale.ScaleManager;
import com.quatelix.stubserver.BodyApiServer;
import com.theme.assist.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The gs20g scale (com.device.ble stand-in) through WeightDeviceFragment, analysed by the body-analysis stub. */
@RunWith(RobolectricTestRunner.class)
public class WeightDeviceFragmentTest {

    @Before
    public void setUp() {
        // BleManager keeps its scales statically, so they are cleared before each test.
        BleManager.clearScales();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        TestSupport.signUp();
        UserData user = UserDataDao.findById(UserData.class, AppPreferences.getUserId());
        // Height 175 feeds the BMI checked later.
        user.height = 175;
        user.gender = 1;
        user.age = "30";
        UserDataDao.update(user);
        Bundle args = new Bundle();
        args.putString("arg_param1", "weight");
        args.putString("arg_param2", MineDeviceFragment.TYPE_DEVICE_GS20G);
        MineDevContainerActivity.startA(args, MineDevContainerActivity.MineDevPageType.MINE_LINK_WEIGHT_YKB_DIVECE_FRAGMENT);
        MineDevContainerActivity page = TestSupport.startNext();
        // The click starts the scan; noScaleInRange lets that scan run out with nothing found.
        page.findViewById(R.id.tv_next_btn_mine_link_device).performClick();
    }

    /** What the scale page does when it closes: the link to the scale dropped. */
    @After
    public void tearDown() {
        ScaleManager.getInstance(null).disconnectBluetooth();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each value view holds its own tv_detail_data_value, so the outer id selects weight or BMI.
     */
    private static String shown(HealthContainerActivity page, int id) {
        return ((TextView) page.findViewById(id).findViewById(R.id.tv_detail_data_value)).getText().toString();
    }

    /** Steps on the scale in range; returns the measuring page once the analysed weighing is shown on it. */
    private static HealthContainerActivity weigh(float kg) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("0C:00:00:00:20:01");
        shadowOf(device).setName("GS20G");
        // The two five-value lists are passed to the Weighing as they stand; only the weight and
        // the BMI derived from it are checked.
        BleManager.scaleInRange(device, new BleManager.Weighing(kg, Arrays.asList(20f, 250f, 250f, 200f, 200f),
                Arrays.asList(16f, 220f, 220f, 180f, 180f)));
        shadowOf(Looper.getMainLooper()).idle();
        final HealthContainerActivity measuring = TestSupport.startNext();
        // Advances the main looper's clock by BleManager.STEP_ON_DELAY so work delayed by that
        // much runs.
        shadowOf(Looper.getMainLooper()).idleFor(BleManager.STEP_ON_DELAY, TimeUnit.MILLISECONDS);
        // Analysis goes through the stub server, so the test polls for the enabled next button
        // rather than idling once.
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return measuring.findViewById(R.id.tv_next_btn_health_detail).isEnabled();
            }
        });
        return measuring;
    }

    @Test
    public void weighingAnalysedAndShown() {
        HealthContainerActivity measuring = weigh(70.5f);
        assertEquals("70.5", shown(measuring, R.id.view_health_detail_value_weight));
        // 70.5 / (1.75 × 1.75) = 23.02 with the height set in setUp, shown as 23.0.
        assertEquals("23.0", shown(measuring, R.id.view_health_detail_value_bmi));
        assertEquals("体重正常", ((TextView) measuring.findViewById(R.id.tv_judge_health_detail)).getText().toString());
    }

    @Test
    public void expiredTokenIsRenewedAndTheReportSentAgain() throws Exception {
        // With the stub's tokens expired, the weighing is still expected on the page, which needs
        // the renewed token and the resent report.
        BodyApiServer.expireTokens();
        assertEquals("64.0", shown(weigh(64f), R.id.view_health_detail_value_weight));
    }

    @Test
    public void noScaleInRange() {
        // With no scale in range, advancing by SCAN_TIMEOUT ends the scan with the no-device toast
        // and no measuring page.
        shadowOf(Looper.getMainLooper()).idleFor(ScaleManager.getInstance(null).SCAN_TIMEOUT, TimeUnit.MILLISECONDS);
        assertEquals("未搜索到设备", ShadowToast.getTextOfLatestToast());
        assertEquals(null, TestSupport.nextStarted());
    }
}
