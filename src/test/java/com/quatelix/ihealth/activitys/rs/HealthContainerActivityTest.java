/*
 * Exercises HealthContainerActivity's measuring page and the standard and knowledge pages it leads
 * to, by posting HealthReportData objects on the default EventBus and reading back what the page
 * draws. openMeasuring passes the health type and device model in a Bundle under arg_param1 and
 * arg_param2, then takes the started activity from TestSupport. result fills a finished blood
 * pressure reading, with its judgement and alarm flag from HealthChecker, before posting it. The
 * first test keeps a MainActivity alive so that its health tab tile can be checked after the
 * reading is submitted, and destroys it at the end.
 */
package com.quatelix.ihealth.activitys.rs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatelix.ihealth.MainActivity;
import com.quatelix.ihealth.TestSupport;
import com.quatelix.ihealth.health.HealthMedicalExplanationActivity2;
import com.quatelix.ihealth.model.rs.HealthReportAllData;
import com.quatelix.ihealth.utils.FormatUtil;
import com.quatelix.ihealth.utils.HealthChecker;
import com.theme.assist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class HealthContainerActivityTest {

    /**
     * Goes through startA rather than building the activity directly, so the page receives the
     * intent that the app itself builds; startNext returns the activity that was started.
     */
    private static HealthContainerActivity openMeasuring(String type, String model) {
        Bundle args = new Bundle();
        args.putString("arg_param1", type);
        args.putString("arg_param2", model);
        HealthContainerActivity.startA(args, HealthContainerActivity.HealthPageType.HEALTH_DEVICE_TEST_FRAGMENT);
        return TestSupport.startNext();
    }

    /**
     * Reads a TextView under root by id; a view of another type makes the cast throw
     * ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A blood pressure result as BloodPressureMeasureCallback.onMeasureResult fills it. */
    private static void result(HealthReportAllData.HealthReportData data, int high, int low) {
        data.name = "bloodPressure";
        // Holds the reading as "high/low", so 150 and 95 give "150/95", the text the tab tile must
        // show later.
        data.value = high + "/" + low;
        data.rs_time = FormatUtil.formatHealthInputTime(System.currentTimeMillis());
        // collect_time is formatted from rs_time, the string just built, rather than from a second
        // clock read, so both fields name the same moment.
        data.collect_time = FormatUtil.formatHealthInputTime(data.rs_time);
        data.judge = HealthChecker.CheckBloodPressure(high, low);
        data.isalarm = HealthChecker.CheckBloodPressureAlarm(high, low);
        // Both flags true mark the reading as final, which is the state in which the test expects
        // submit to be enabled.
        data.rs_isCanSubmit = true;
        data.rs_isCanBack = true;
        EventBus.getDefault().post(data);
    }

    /**
     * J11: live values keep the page and the submit button locked, a disconnect unlocks leaving
     * only, the result is submitted: points message, page closed, health tab tile updated.
     */
    @Test
    public void deviceReadingShownLiveThenSubmitted() {
        TestSupport.signUp();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        final View tab = main.get().findViewById(R.id.main_health_bloodPressure_item);
        final HealthContainerActivity page = openMeasuring("bloodPressure", "device_bp_88a");
        View root = page.findViewById(R.id.container);
        View submit = root.findViewById(R.id.tv_next_btn_health_detail);

        HealthReportAllData.HealthReportData data = new HealthReportAllData.HealthReportData();
        data.name = "bloodPressure";
        // "__" marks the part not read yet, so only the high value 128 is expected in the first
        // value view.
        data.value = "128/__";
        data.judge = "正在测量";
        EventBus.getDefault().post(data);
        assertEquals("128", text(root.findViewById(R.id.view_health_detail_value), R.id.tv_detail_data_value));
        assertEquals("正在测量", text(root, R.id.tv_judge_health_detail));
        // While a measurement is in progress, submit stays disabled and a back press does not
        // finish the page.
        assertFalse(submit.isEnabled());
        page.onBackPressed();
        assertFalse(page.isFinishing());

        data.judge = "断开连接";
        data.value = "__/__";
        // Error code 7 with rs_isCanBack set describes a disconnect: there is still no result, so
        // submit stays disabled.
        data.rs_errorCode = 7;
        data.rs_isCanBack = true;
        EventBus.getDefault().post(data);
        assertFalse(submit.isEnabled());

        // Reset because the same object is posted again and would otherwise still carry error code
        // 7.
        data.rs_errorCode = 0;
        result(data, 150, 95);
        // 95 is the low value, shown in the second value view.
        assertEquals("95", text(root.findViewById(R.id.view_health_detail_value2), R.id.tv_detail_data_value));
        assertEquals(data.judge, text(root, R.id.tv_judge_health_detail));
        assertTrue(submit.isEnabled());
        submit.performClick();
        // Submission waits for the server, so the test polls until the page finishes instead of
        // asserting right away.
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return page.isFinishing();
            }
        });
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The tab tile was looked up before the page opened and now shows the submitted value;
        // 150/95 is expected in the alarm colour.
        assertEquals("150/95", text(tab, R.id.tv_health_item_value));
        assertEquals(page.getResources().getColor(R.color.main_health_item_alarm_color),
                ((TextView) tab.findViewById(R.id.tv_health_item_value)).getCurrentTextColor());
        main.destroy();
    }

    /**
     * J12: the judgement of a shown reading opens its standard (two scales for blood pressure);
     * the high and low rows open the matching knowledge detail.
     */
    @Test
    public void judgementOpensStandardAndKnowledge() {
        HealthContainerActivity page = openMeasuring("bloodPressure", "device_bp_88a");
        // A final 118/76 reading is posted in a fresh object, so its judgement text is shown and
        // can be clicked.
        result(new HealthReportAllData.HealthReportData(), 118, 76);
        page.findViewById(R.id.tv_judge_health_detail).performClick();
        Intent next = TestSupport.nextStarted();
        assertEquals(HealthMedicalExplanationActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("bloodPressure", next.getStringExtra("health_name"));
        HealthMedicalExplanationActivity2 standard = Robolectric.buildActivity(HealthMedicalExplanationActivity2.class, next)
                .setup().get();
        assertEquals("血压判定标准", text(standard.findViewById(R.id.top_bar_health_explanation), R.id.tv_top_bar_title));
        // Blood pressure has two scales, so the second scale layout is visible and the
        // low-pressure scale is identified by its content description.
        assertEquals(View.VISIBLE, standard.findViewById(R.id.second_perlay).getVisibility());
        assertEquals("低压", standard.findViewById(R.id.s_health_per).getContentDescription());

        String[] sides = {"偏高", "偏低"};
        String[] firstReasons = {"遗传", "体质"};
        int[] rows = {R.id.high_lay, R.id.low_lay};
        // Runs high, then low: each row opens a knowledge page whose title and reason heading name
        // that side, with three reasons starting with the given one and at least one result item.
        for (int i = 0; i < 2; i++) {
            standard.findViewById(rows[i]).performClick();
            HealthContainerActivity knowledge = TestSupport.startNext();
            View root = knowledge.findViewById(R.id.container);
            assertEquals("血压" + sides[i], text(root, R.id.tv_top_bar_title));
            assertEquals(sides[i] + "的可能原因", text(root, R.id.tv_health_knowledge_detail_reason));
            LinearLayout reasons = (LinearLayout) root.findViewById(R.id.ll_health_knowledge_detail_reason);
            assertEquals(3, reasons.getChildCount());
            assertEquals(firstReasons[i], text(reasons.getChildAt(0), R.id.tv_title_knowledge_detail_item));
            assertTrue(((LinearLayout) root.findViewById(R.id.ll_health_knowledge_detail_result)).getChildCount() > 0);
        }
    }
}
