/*
 * Drives the bp_88a meter through the iknet BloodPressureMeter controls and checks both the
 * HealthContainerActivity view and each HealthReportData posted on the default EventBus. clickNext
 * opens the device-link page and taps next. With a meter switched on, the measuring page starts;
 * without one, a toast appears instead. Each event is recorded as a string, and tearDown switches
 * the meter off and idles so nothing carries into the next test.
 */
package com.quatelix.ihealth.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.iknet.iknetbluetoothlibrary.BloodPressureMeter;
import com.quatelix.ihealth.TestSupport;
import com.quatelix.ihealth.activitys.rs.HealthContainerActivity;
import com.quatelix.ihealth.activitys.rs.MineDevContainerActivity;
import com.quatelix.ihealth.model.rs.HealthReportAllData.HealthReportData;
import com.theme.assist.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** The bp_88a meter (the iknet SDK's device stand-in) measuring through BloodPressureDeviceFragment. */
@RunWith(RobolectricTestRunner.class)
public class BloodPressureDeviceFragmentTest {
    /** Each report as it was when posted ("value|judge|isalarm|errorCode|canSubmit|canBack"). */
    private final List<String> reports = new ArrayList<String>();

    /**
     * EventBus calls this by its name for each posted HealthReportData. Turning it into a string
     * at once keeps the values as they were at posting, even if the object changes later.
     */
    public void onEvent(HealthReportData d) {
        reports.add(d.value + "|" + d.judge + "|" + d.isalarm + "|" + d.rs_errorCode + "|" + d.rs_isCanSubmit + "|" + d.rs_isCanBack);
    }

    @Before
    public void setUp() {
        // Bluetooth is marked as enabled so the meter search runs.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        BloodPressureMeter.switchOff();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickNext() {
        Bundle args = new Bundle();
        args.putString("arg_param1", "bloodPressure");
        args.putString("arg_param2", MineDeviceFragment.TYPE_DEVICE_BP_88A);
        MineDevContainerActivity.startA(args, MineDevContainerActivity.MineDevPageType.MINE_LINK_BLOODPRESSURE_TT_DIVECE_FRAGMENT);
        MineDevContainerActivity page = TestSupport.startNext();
        page.findViewById(R.id.tv_next_btn_mine_link_device).performClick();
        // Idling lets the search and its outcome run before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * valueView is a detail block; the shown number is its tv_detail_data_value text.
     */
    private static String shown(HealthContainerActivity page, int valueView) {
        return ((TextView) page.findViewById(valueView).findViewById(R.id.tv_detail_data_value)).getText().toString();
    }

    @Test
    public void measurementShowsLiveValueErrorAndResult() {
        BloodPressureMeter.switchOn("00:11:22:33:88:0A");
        clickNext();
        HealthContainerActivity measuring = TestSupport.startNext();
        // The device type reaches the measuring page inside its arg_param1 bundle.
        assertEquals("device_bp_88a", measuring.getIntent().getBundleExtra("arg_param1").getString("arg_param2"));

        BloodPressureMeter.pressStart();
        BloodPressureMeter.pressure(120);
        shadowOf(Looper.getMainLooper()).idle();
        // A live pressure fills only the first value, and the judge text shows the in-progress
        // state.
        assertEquals("120", shown(measuring, R.id.view_health_detail_value));
        assertEquals("正在测量", ((TextView) measuring.findViewById(R.id.tv_judge_health_detail)).getText().toString());
        // A failed measurement between two starts; it produces the second report.
        BloodPressureMeter.error();
        shadowOf(Looper.getMainLooper()).idle();
        BloodPressureMeter.pressStart();
        BloodPressureMeter.result(150, 95);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("150", shown(measuring, R.id.view_health_detail_value));
        assertEquals("95", shown(measuring, R.id.view_health_detail_value2));
        // The next button is enabled once a full result is in.
        assertTrue(measuring.findViewById(R.id.tv_next_btn_health_detail).isEnabled());
        // These steps are idled only once, at the end, but their reports still arrive in order.
        BloodPressureMeter.pressStart();
        BloodPressureMeter.error();
        BloodPressureMeter.pressStart();
        BloodPressureMeter.pressure(130);
        BloodPressureMeter.switchOff();
        shadowOf(Looper.getMainLooper()).idle();

        // Fields are value|judge|isalarm|errorCode|canSubmit|canBack. A live 120 shows "__" for
        // the second value, error 0, and no submit or back.
        assertEquals("120/__|正在测量|null|0|false|false", reports.get(0));
        // A failure sets error code 7 and allows going back.
        assertEquals("__/__|测量失败|null|7|false|true", reports.get(1));
        // The error of the failed measurement is not kept next to the good result.
        assertEquals("150/95|轻度高血压|2|0|true|true", reports.get(2));
        // isalarm 2 from the good result is carried on the later reports.
        assertEquals("__/__|测量失败|2|7|false|true", reports.get(3));
        // Nor next to the live value of a measurement retried after a failure.
        assertEquals("130/__|正在测量|2|0|false|false", reports.get(4));
        // switchOff is reported like a failure, with error code 7 and back allowed.
        assertEquals("__/__|断开连接|2|7|false|true", reports.get(5));
        assertEquals(6, reports.size());
    }

    @Test
    public void noMeterFound() {
        // No meter is switched on, so the search finds nothing.
        clickNext();
        assertEquals("未搜索到设备", ShadowToast.getTextOfLatestToast());
        // The measuring page is never started.
        assertNull(TestSupport.nextStarted());
    }
}
