/*
 * Checks the boot path: the receiver the manifest declares for ACTION_BOOT_COMPLETED starts
 * RsMainService. That service starts StepService and sets two repeating alarms, a daily one aimed
 * at StepService and a 30-minute one aimed at StepReportService. A second test starts
 * RsMainService with no stored user and a busy-server reply, and expects StepService to start
 * anyway. Robolectric does not run started services, so each recorded start intent is built into a
 * service by hand.
 */
package com.quatelix.ihealth.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.quatelix.ihealth.TestSupport;
import com.quatelix.ihealth.step.StepReportService;
import com.quatelix.ihealth.step.StepService;
import com.quatelix.ihealth.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J14: after boot the step keeper comes back, starts the pedometer and schedules the reset and the reports. */
@RunWith(RobolectricTestRunner.class)
public class RsMainReceiverTest {

    @Test
    public void bootRestartsTheStepKeeper() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.signUp();
        // the host delivers the boot broadcast to the receiver the manifest names for it
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // Resolving through the package manager covers the manifest entry too: exactly one
        // receiver must answer, and it is then created by class name and given the boot intent.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(boot, 0);
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, boot);
        // The receiver only requests RsMainService; the recorded intent is built into the service
        // next.
        Intent keeper = shadowOf(app).getNextStartedService();
        assertEquals(RsMainService.class.getName(), keeper.getComponent().getClassName());

        Robolectric.buildService(RsMainService.class, keeper).create().startCommand(0, 1);
        assertEquals(StepService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // next to the analytics SDK's alarms: the daily reset of the pedometer and the report every 30 min
        long reset = 0, report = 0;
        // Alarms without a PendingIntent or an explicit component are skipped; reset and report
        // stay 0 if their alarm is missing, which fails the checks below.
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent target = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            if (target != null && target.getComponent() != null) {
                String name = target.getComponent().getClassName();
                if (name.equals(StepService.class.getName())) reset = alarm.interval;
                if (name.equals(StepReportService.class.getName())) report = alarm.interval;
            }
        }
        // 24 × 3600 × 1000 = 86,400,000 ms for a day; 30 × 60 × 1000 = 1,800,000 ms for half an
        // hour.
        assertEquals(24 * 3600 * 1000L, reset);
        assertEquals(30 * 60 * 1000L, report);
    }

    /** A first start whose visitor login brings no user (the server is busy) still starts the pedometer. */
    @Test
    public void visitorLoginWithoutUserStillStartsThePedometer() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        AppPreferences.saveUserId(""); // no user stored yet
        // The stubbed reply has status 1 and a busy message instead of a user; the service starts
        // inside withReply so its request gets that reply.
        TestSupport.withReply(200, "{\"status\":1,\"res\":\"服务器繁忙\"}", () -> {
            Robolectric.buildService(RsMainService.class).create().startCommand(0, 1);
            TestSupport.idleUntil(() -> ShadowToast.shownToastCount() > 0); // the reply's message
        });
        Intent started = shadowOf(app).getNextStartedService();
        // The null check turns a missing start into a failed comparison with null rather than a
        // NullPointerException.
        assertEquals(StepService.class.getName(), started == null ? null : started.getComponent().getClassName());
    }
}
