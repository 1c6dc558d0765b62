/*
 * Stores twelve temperature readings through ApiRequests, then drives HealthCountActivity through
 * its week chart, its paged list of all records and its indicator dialog. Each report is awaited
 * before the next one is sent, so the readings are stored in order and the counts checked later
 * are exact. The chart, the list and the dialog are all checked on the same activity instance.
 */
package com.quatelix.ihealth.activitys.rs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatelix.ihealth.TestSupport;
import com.quatelix.ihealth.api.ApiRequests;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.model.rs.HealthReportAllData;
import com.quatelix.ihealth.refresh.XListView;
import com.quatelix.ihealth.utils.DateStyle;
import com.quatelix.ihealth.utils.DateUtil;
import com.quatelix.ihealth.weiget.RsGroupButtonView;
import com.theme.assist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.view.LineChartView;

@RunWith(RobolectricTestRunner.class)
public class HealthCountActivityTest {

    /**
     * One day in milliseconds, used to move collect_time back by whole days.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * Twelve temperatures over the last three days: the week chart has one point per day, labelled
     * with its weekday; the all page lists ten, newest first, and the footer loads the last two;
     * the type dialog opens another indicator in place of this one.
     */
    @Test
    public void weekChartAndPagedRecordsOfOneIndicator() {
        TestSupport.signUp();
        // A one-element array, so the anonymous callback can change a count the test reads; inner
        // classes capture only effectively final locals.
        final int[] stored = {0};
        long now = System.currentTimeMillis();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // i runs from 11 down to 0. i / 4 gives 2, 2, 2, 2, 1, …, 0 days back, which is four
        // readings on each of three days. The value is 36.(i % 10), so i = 11 gives 36.1 and i =
        // 10 and i = 0 give 36.0. The minute is 59 - i, so i = 0 is the newest reading, at 12:59
        // today.
        for (int i = 11; i >= 0; i--) {
            HealthReportAllData.HealthReportData reading = new HealthReportAllData.HealthReportData();
            reading.name = "temperature";
            reading.value = "36." + i % 10;
            reading.judge = "正常";
            reading.collect_time = day.format(new Date(now - (i / 4) * DAY)) + " 12:" + (59 - i) + ":00";
            ApiRequests.reportHealthData(reading, new JsonResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    stored[0]++;
                }
            });
            // After the report for index i, 12 - i reports have succeeded; for example, i = 11
            // waits for the first.
            final int expected = 12 - i;
            TestSupport.idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return stored[0] == expected;
                }
            });
        }

        HealthCountActivity.startA("temperature");
        final HealthCountActivity activity = TestSupport.startNext();
        assertEquals("体温", ((TextView) activity.findViewById(R.id.tv_top_bar_title)).getText().toString());
        final LineChartView chart = (LineChartView) activity.findViewById(R.id.chart_health_count);
        assertTrue(chart.isShown());
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                List<Line> lines = chart.getLineChartData().getLines();
                // One line with three points: one point per day, although each day holds four
                // readings.
                return lines.size() == 1 && lines.get(0).getValues().size() == 3;
            }
        });
        List<AxisValue> labels = chart.getLineChartData().getAxisXBottom().getValues();
        for (int i = 0; i < 3; i++) {
            // Label i is the weekday of now minus (2 - i) days, so the oldest day comes first and
            // today comes last.
            String expected = DateUtil.getWeek(day.format(new Date(now - (2 - i) * DAY)), DateStyle.yyyyMMdd).getChineseName();
            assertEquals(expected, labels.get(i).getLabel());
            float y = chart.getLineChartData().getLines().get(0).getValues().get(i).getY();
            // Every reading lies between 36.0 and 36.9, so each day's point must fall in [36, 37),
            // however the day's four values are combined.
            assertTrue(y >= 36f && y < 37f);
        }

        RsGroupButtonView group = (RsGroupButtonView) activity.findViewById(R.id.view_group_btn_health_count);
        // Child 3 of the group switches to the all-records list, and the chart is no longer shown.
        group.getChildAt(3).performClick();
        final XListView list = (XListView) activity.findViewById(R.id.lv_health_all_count);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The count minus two is the number of records, since position 0 and the last
                // position are not records: reads start at 1 and the last position acts as the
                // footer.
                return list.getAdapter().getCount() - 2 == 10;
            }
        });
        assertFalse(chart.isShown());
        View first = list.getAdapter().getView(1, null, list);
        // Position 1 holds the newest record, i = 0, whose value is 36.0.
        assertEquals("36.0", ((TextView) first.findViewById(R.id.tv_item_health_all_count_value)).getText().toString());
        assertEquals("℃", ((TextView) first.findViewById(R.id.tv_item_health_all_count_unit)).getText().toString());

        // Clicking the footer loads the next page, and the two remaining records bring the total
        // to twelve.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() - 2 == 12;
            }
        });
        View last = list.getAdapter().getView(12, null, list);
        // Position 12 holds the oldest record, i = 11, whose value is 36.1.
        assertEquals("36.1", ((TextView) last.findViewById(R.id.tv_item_health_all_count_value)).getText().toString());

        activity.findViewById(R.id.iv_top_bar_right).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        assertTrue(types.isShowing());
        ViewGroup items = (ViewGroup) types.findViewById(R.id.ll_health_popup);
        // Six indicator entries are shown. Entry 2 starts the page with health_type bloodGlucose
        // and finishes this one, so the new indicator replaces it.
        assertEquals(6, items.getChildCount());
        items.getChildAt(2).performClick();
        Intent next = TestSupport.nextStarted();
        assertEquals("bloodGlucose", next.getStringExtra("health_type"));
        assertTrue(activity.isFinishing());
    }
}
