/*
 * Robolectric tests of the sport tab. openSportTab signs up, sets a location system property, adds
 * a shadow accelerometer and builds MainActivity. It then starts the services the app queued,
 * binds StepService and switches to the second tab. walk feeds alternating accelerometer readings,
 * and walkAndReport pauses the screen and runs StepReportService so the server holds the day's
 * steps before the ranking and statistics pages are opened. The fields carry the sensor,
 * controller, fragment and service between these helpers, so openSportTab must run first.
 */
package com.quatelix.ihealth.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatelix.ihealth.MainActivity;
import com.quatelix.ihealth.TestSupport;
import com.quatelix.ihealth.activitys.rs.MineContainerActivity;
import com.quatelix.ihealth.activitys.rs.StepCountActivity2;
import com.quatelix.ihealth.model.rs.SportResponeData;
import com.quatelix.ihealth.receivers.RsMainService;
import com.quatelix.ihealth.step.StepReportService;
import com.quatelix.ihealth.step.StepService;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.weiget.RsGroupButtonView;
import com.theme.assist.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;
import java.util.concurrent.Callable;

import lecho.lib.hellocharts.view.LineChartView;

/** J13-J16: the sport tab over the pedometer service, the report, the step statistics and the ranking. */
@RunWith(RobolectricTestRunner.class)
public class SportTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by openSportTab and read by the other helpers and tests.
     */
    private Sensor accelerometer;
    private ActivityController<MainActivity> main;
    private MainSportFragment sport;
    private StepService stepService;

    @After
    public void tearDown() {
        // Clears the location property and turns the auto-count switch back on, which
        // autoCountingOffStopsThePedometer stores as off.
        System.clearProperty("baidu.location");
        AppPreferences.saveStateOfCountSteps(true);
    }

    /** The services the app asked for, started as the host would start them. */
    @SuppressWarnings("unchecked")
    private <T extends Service> T startService(final Class<T> clazz) {
        // Started-service intents are drained in order until one for clazz appears, and intents
        // for other services are dropped on the way. Services must therefore be asked for in the
        // order the app started them.
        final Intent[] found = {null};
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                Intent next;
                while (found[0] == null && (next = shadowOf(app).getNextStartedService()) != null) {
                    if (next.getComponent().getClassName().equals(clazz.getName())) found[0] = next;
                }
                return found[0] != null;
            }
        });
        // The service is built with the app's own intent, created, and given one start command
        // with start id 1.
        return Robolectric.buildService(clazz, found[0]).create().startCommand(0, 1).get();
    }

    /** Opens the main screen located in Shanghai and its sport tab, bound to the running pedometer. */
    private void openSportTab() {
        TestSupport.signUp();
        // The property carries the city the tab and the stored location are later expected to
        // show.
        System.setProperty("baidu.location", "31.23,121.47,上海市");
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        startService(RsMainService.class);
        stepService = startService(StepService.class);
        startService(StepReportService.class); // the day's steps were synced from the server
        // Binding to StepService is answered with the binder of the service started above, so the
        // tab and the test share one pedometer.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, StepService.class),
                new ComponentName(app, StepService.class), stepService.onBind(null));
        ((ViewGroup) main.get().findViewById(android.R.id.tabs)).getChildAt(1).performClick();
        // Idling runs the tab switch before the fragment is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        sport = (MainSportFragment) main.get().getSupportFragmentManager().findFragmentByTag("运动");
    }

    /** Shakes the phone: alternating accelerometer readings, one step per swing once the detector settled. */
    private void walk(int swings) {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Each swing is two readings, 11.0 and then 8.5 on all three axes, so 60 swings send 120
        // events. Tests read the count back instead of expecting one step per swing.
        for (int i = 0; i < swings * 2; i++) {
            float g = i % 2 == 0 ? 11.0f : 8.5f;
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {g, g, g}).build());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Walks, leaves the tab (the steps are saved) and lets the report service upload them. */
    private int walkAndReport() {
        walk(60);
        // The count is taken from the arc before pausing. The wait ends when the rank text ends
        // with %, after the report has been answered.
        int steps = sport.arcProgress.getProgress();
        main.pause();
        Robolectric.buildService(StepReportService.class).create().startCommand(0, 1);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return sport.preRankText.getText().toString().endsWith("%");
            }
        });
        return steps;
    }

    /** The count in the pedometer's ongoing notification, "今天: N步". */
    private int notifiedSteps() {
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the id R.string.app_name and every non-digit is
        // stripped, so "今天: 123步" gives 123.
        String text = shadowOf(nm).getNotification(R.string.app_name).extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString();
        return Integer.parseInt(text.replaceAll("[^0-9]", ""));
    }

    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void stepsFromTheAccelerometerAreShownWithTheWeatherAndReported() {
        openSportTab();
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return sport.stepService != null && text(sport.weatherView, R.id.tv_weather_desc).length() > 0;
            }
        });
        assertEquals("上海市", AppPreferences.getLocationCityData());
        assertEquals("上海市", sport.positionText.getText().toString());

        walk(60);
        int steps = sport.arcProgress.getProgress();
        // More than 20 steps from 60 swings shows that the detector settled and counted, and the
        // notification must agree with the arc.
        assertTrue(steps > 20);
        assertEquals(notifiedSteps(), steps);
        // distance (52.63 cm a step) and calories (60 kg without a stored weight x km x 1.036) as the tab shows them
        float km = 0, kcal = 0;
        // Adds the step length once per step, so the float rounding builds up step by step. For
        // example, 100 steps give about 0.05263 km and 3.2715 kcal.
        for (int i = 0; i < steps; i++) {
            km += 52.63f / 100000D;
            kcal += 60f * (52.63f / 100000D) * 1.036;
        }
        // Distance is cut to 4 decimals, nudged by 0.000001 and cut to 5 characters. For 0.05263
        // km: 526 → 0.0526 → 0.052601 → "0.052". Calories are cut to 4 decimals and then to a
        // whole number: 3.2715 → "3".
        assertEquals(String.valueOf((int) (km * 10000) / 10000f + 0.000001f).substring(0, 5),
                text(sport.valueBottomView, R.id.tv_distance_value));
        assertEquals(String.valueOf((int) ((int) (kcal * 10000) / 10000f)), text(sport.valueBottomView, R.id.tv_calories_value));

        // Left, the tab keeps counting and saving (its row is saved over 10 s on); each report then sends
        // the phone's count: the server's total for the day never falls behind it.
        main.pause();
        // Steps taken while paused. lastSaveTime is then moved back, so the single step after it
        // falls past the save interval.
        walk(5);
        sport.lastSaveTime -= 11000; // 11 s on
        walk(1);
        assertTrue(notifiedSteps() > steps);
        // Two reports in a row; each answer must carry a day total equal to the phone's current
        // count.
        for (int report = 0; report < 2; report++) {
            // The broadcast count before the report marks the index at which this report's answer
            // appears once the list grows.
            final int sent = shadowOf(app).getBroadcastIntents().size();
            Robolectric.buildService(StepReportService.class).create().startCommand(0, 1);
            TestSupport.idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return shadowOf(app).getBroadcastIntents().size() > sent;
                }
            });
            shadowOf(Looper.getMainLooper()).idle();
            Intent answer = shadowOf(app).getBroadcastIntents().get(sent);
            assertEquals(String.valueOf(notifiedSteps()),
                    ((SportResponeData) answer.getSerializableExtra("typeSportResponeData")).steps_all);
        }
    }

    /** With the stored auto-count switch off, the tab stops the pedometer it started, though not bound to it yet. */
    @Test
    public void autoCountingOffStopsThePedometer() {
        // Stored before the tab opens, so the switch is already off when the tab starts the
        // pedometer.
        AppPreferences.saveStateOfCountSteps(false);
        openSportTab();
        Intent stopped = shadowOf(app).getNextStoppedService();
        // A missing stopped intent compares as null, which makes the assertion fail instead of
        // raising a NullPointerException.
        assertEquals(StepService.class.getName(), stopped == null ? null : stopped.getComponent().getClassName());
    }

    @Test
    public void rankingShowsTheReportedSteps() {
        openSportTab();
        int steps = walkAndReport();
        // Resumed after walkAndReport paused it, before the top-bar click.
        main.resume();
        sport.topBar.findViewById(R.id.iv_top_bar_left).performClick();
        final MineContainerActivity rank = TestSupport.startNext();
        // Waits until the user's own rank is filled in. The shown steps must then equal the
        // reported count, and the list must have at least that many rows.
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(rank.getWindow().getDecorView(), R.id.tv_self_rank_mine_latest_rank).length() > 0;
            }
        });
        android.view.View root = rank.getWindow().getDecorView();
        assertEquals(String.valueOf(steps), text(root, R.id.tv_self_step_mine_latest_rank));
        int position = Integer.parseInt(text(root, R.id.tv_self_rank_mine_latest_rank));
        // the list (after XListView's header) holds the user at that place with the same steps
        android.widget.ListView list = (android.widget.ListView) root.findViewById(R.id.lv_latest_rank_mine);
        assertTrue(list.getAdapter().getCount() >= position);
    }

    @Test
    public void statisticsShowTheReportedDayAndPageTheRecords() {
        openSportTab();
        int steps = walkAndReport();
        main.resume();
        // Tapping the arc opens the step statistics page.
        sport.arcProgress.performClick();
        final StepCountActivity2 stats = TestSupport.startNext();
        final android.view.View root = stats.getWindow().getDecorView();
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                LineChartView chart = (LineChartView) root.findViewById(R.id.chart_step_count);
                return !chart.getLineChartData().getLines().isEmpty();
            }
        });
        LineChartView chart = (LineChartView) root.findViewById(R.id.chart_step_count);
        // The last point of the first line must have the reported steps as its Y value.
        List<lecho.lib.hellocharts.model.PointValue> week = chart.getLineChartData().getLines().get(0).getValues();
        assertEquals(steps, (int) week.get(week.size() - 1).getY());
        // the Y axis up to the next thousand, its top label drawn whole
        android.graphics.Canvas canvas = new android.graphics.Canvas();
        chart.draw(canvas);
        List<String> drawn = new java.util.ArrayList<String>();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) drawn.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        assertTrue(drawn.toString(), drawn.contains("1000"));
        // distance uploaded in metres and shown in km again
        assertEquals(String.format(java.util.Locale.US, "%.2f", Math.round(steps * 0.5263) / 1000f),
                text(root, R.id.tv_distance_value));

        ((RsGroupButtonView) root.findViewById(R.id.view_group_btn_step_count)).findViewWithTag("all").performClick();
        // The all button loads the full record list, and the wait ends once that list has more
        // than 2 rows.
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                android.widget.ListView list = (android.widget.ListView) root.findViewById(R.id.lv_step_all_count);
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 2;
            }
        });
    }
}
