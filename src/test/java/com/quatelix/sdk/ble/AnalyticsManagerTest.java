/*
 * Drives AnalyticsManager end to end against CollectorServer, whose received() list holds each
 * uploaded packet as JSON text. start() restarts collection and waits for the app (a0) and mobile
 * (b0) packets, so every test begins with collection running; stop() cancels it. The received list
 * and CategoryDataJsonDb's history are shared by all tests, so each test notes their sizes before
 * acting and only looks past that point. Packets are parsed with fastjson; each data entry names
 * its item code and carries a data value, which find and item look up. Network loss is imitated
 * through Robolectric's connectivity shadow.
 */
package com.quatelix.sdk.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatelix.analytics.health.HealthMeasurement;
import com.quatelix.analytics.report.CategoryDataJsonDb;
import com.quatelix.stubserver.CollectorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {
    private Application app;
    /**
     * The active NetworkInfo saved by setOnline(false), which setOnline(true) puts back.
     */
    private NetworkInfo network;

    @Before
    public void start() throws Exception {
        CollectorServer.start();
        app = RuntimeEnvironment.getApplication();
        // The index is taken before the restart, so the two waits below match only packets of this
        // new collection.
        int from = CollectorServer.received().size();
        // restart, as the app may have started it already
        AnalyticsManager.cancelDoAnalytics();
        AnalyticsManager.doAnalytics(app);
        // the initial collection uploads the app and the mobile category
        awaitPacket(from, "\"statistic\":\"a0\"");
        awaitPacket(from, "\"statistic\":\"b0\"");
    }

    @After
    public void stop() {
        AnalyticsManager.cancelDoAnalytics();
    }

    @Test
    public void collectionIsUploadedDecodedAndRepeatedByItsAlarm() throws Exception {
        // Searching from 0 also accepts the packets start() already waited for.
        JSONObject mobile = JSON.parseObject(awaitPacket(0, "\"statistic\":\"b0\""));
        assertEquals("healthsdk", mobile.getJSONObject("detail").getString("channel"));
        assertEquals("Android", item(mobile.getJSONObject("detail").getJSONArray("data"), "b5"));
        JSONObject appPacket = JSON.parseObject(awaitPacket(0, "\"statistic\":\"a0\""));
        // The app packet's data is a list of blocks; the first block describes this app as a list
        // of item entries.
        JSONArray appBlock = appPacket.getJSONObject("detail").getJSONArray("data").getJSONArray(0);
        assertEquals(app.getPackageName(), item(appBlock, "a1"));
        assertEquals("byte", find(appBlock, "aa1").getString("unit"));

        // traffic every 10 min, app every 5 min, mobile every 10 min; the app alarm collects again
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Gathers every repeating interval and keeps the alarm that repeats every 5 min (300000
        // ms) as the app alarm.
        List<Long> intervals = new ArrayList<Long>();
        ShadowAlarmManager.ScheduledAlarm appAlarm = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            intervals.add(alarm.getIntervalMs());
            if (alarm.getIntervalMs() == 5 * 60 * 1000) {
                appAlarm = alarm;
            }
        }
        assertEquals(3, intervals.size());
        // The L makes the value a Long; a plain int would box to Integer, and contains would never
        // match the Long intervals.
        assertTrue(intervals.contains(10 * 60 * 1000L));
        int from = CollectorServer.received().size();
        // The app alarm's PendingIntent is fired directly instead of advancing the clock. If no
        // 5-minute alarm was found, appAlarm is null and this line throws.
        appAlarm.operation.send();
        // Idling the main looper lets the broadcast be handled before the wait.
        shadowOf(Looper.getMainLooper()).idle();
        awaitPacket(from, "\"statistic\":\"a0\"");
    }

    @Test
    public void failedUploadIsStoredAndResentAfterTheNextSuccess() throws Exception {
        // Other tests may have left records, so growth is measured from the current count.
        int stored = CategoryDataJsonDb.getInstance().getHistoryDataRecord().size();
        setOnline(false);
        // The second argument true asks for an upload. Offline, that upload fails and the
        // measurement goes into the history store.
        assertTrue(AnalyticsManager.getBsuAgent().report(measurement(5.6f), true));
        // other packets may fail offline too and be stored beside it
        for (int i = 0; i < 200 && CategoryDataJsonDb.getInstance().getHistoryDataRecord().size() <= stored; i++) {
            Thread.sleep(100);
        }
        assertTrue(CategoryDataJsonDb.getInstance().getHistoryDataRecord().size() > stored);

        // setOnline(true) only restores the network saved by the earlier setOnline(false), so the
        // two calls must come in this order.
        setOnline(true);
        int from = CollectorServer.received().size();
        // A successful upload of 7.1 is what triggers the resend of the stored 5.6. Both are
        // awaited from the same index, so their order is not checked.
        assertTrue(AnalyticsManager.getBsuAgent().report(measurement(7.1f), true));
        awaitPacket(from, "\"data\":\"7.1\"");
        awaitPacket(from, "\"data\":\"5.6\"");
        // Every stored record is expected to be resent and removed, including others stored while
        // offline.
        awaitStored(0);
    }

    @Test
    public void bloodSugarReportIsSentOrOnlyStored() throws Exception {
        int from = CollectorServer.received().size();
        int stored = CategoryDataJsonDb.getInstance().getHistoryDataRecord().size();
        // With false the report is only stored, at once: the count grows by exactly one without
        // any wait.
        assertTrue(AnalyticsManager.getBsuAgent().report(measurement(6.2f), false));
        assertEquals(stored + 1, CategoryDataJsonDb.getInstance().getHistoryDataRecord().size());
        // A null measurement is rejected with false.
        assertFalse(AnalyticsManager.getBsuAgent().report(null, true));

        assertTrue(AnalyticsManager.getBsuAgent().report(measurement(4.8f), true));
        // The level travels as a JSON string, so 4.8f appears as "4.8".
        JSONObject bsu = JSON.parseObject(awaitPacket(from, "\"data\":\"4.8\""));
        assertEquals("h1", bsu.getJSONObject("detail").getString("statistic"));
        JSONArray block = bsu.getJSONObject("detail").getJSONArray("data").getJSONArray(0);
        assertEquals("mmol/L", item(block, "h13"));
        assertEquals("2026-01-02 08:00", item(block, "h11"));
        // the stored one goes after this success
        awaitPacket(from, "\"data\":\"6.2\"");
    }

    @Test
    public void installAndRemovalAreReported() throws Exception {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = "com.example.pedometer";
        info.versionName = "2.1";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Pedometer";
        // The fake package is installed in the shadow package manager, so its version name and
        // label can be read when the add broadcast arrives.
        shadowOf(app.getPackageManager()).installPackage(info);
        int from = CollectorServer.received().size();
        // The package: URI names the package, as the system's broadcast does. Idling then runs the
        // registered receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.pedometer")));
        shadowOf(Looper.getMainLooper()).idle();
        JSONArray added = JSON.parseObject(awaitPacket(from, "\"statistic\":\"c0\"")).getJSONObject("detail").getJSONArray("data");
        assertEquals("2.1", item(added, "c03"));

        // The package is removed before the broadcast, so its label can no longer be read from the
        // package manager.
        shadowOf(app.getPackageManager()).deletePackage(info.packageName);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, android.net.Uri.parse("package:com.example.pedometer")));
        shadowOf(Looper.getMainLooper()).idle();
        // Reusing from is safe: the earlier c0 packet does not hold the c1 text.
        JSONArray removed = JSON.parseObject(awaitPacket(from, "\"statistic\":\"c1\"")).getJSONObject("detail").getJSONArray("data");
        assertEquals("com.example.pedometer", item(removed, "c00"));
        // the name of a removed app is the one remembered at install
        assertEquals("Pedometer", item(removed, "c12"));
    }

    /**
     * Every field except level is fixed, so packets from different calls are told apart only by
     * their "data" value.
     */
    private static HealthMeasurement measurement(float level) {
        HealthMeasurement m = new HealthMeasurement();
        m.setCollectionTime("2026-01-02 08:00");
        m.setLevel(level);
        m.setUnit("mmol/L");
        m.setCollectionType("fasting");
        m.setCollectionLocation("home");
        return m;
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!online) {
            // The current network is remembered only when going offline. Calling setOnline(true)
            // first would set a null network.
            network = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
        // The connectivity broadcast, handled when the main looper idles, is how the manager
        // learns of the change.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the first packet from index from on that holds the text, waiting up to 20 s
    private static String awaitPacket(int from, String text) throws Exception {
        // This polls 200 times with 100 ms sleeps and rescans from from each time, because the
        // received list keeps growing.
        for (int i = 0; i < 200; i++) {
            List<String> got = CollectorServer.received();
            for (int k = from; k < got.size(); k++) {
                if (got.get(k).contains(text)) {
                    return got.get(k);
                }
            }
            Thread.sleep(100);
        }
        // A timeout fails the test as an assertion, naming the text it waited for.
        throw new AssertionError("no packet with " + text);
    }

    private static void awaitStored(int count) throws Exception {
        // Waits up to 20 s for the history size to equal count. The assert after it reports the
        // expected and actual sizes if it never does.
        for (int i = 0; i < 200 && CategoryDataJsonDb.getInstance().getHistoryDataRecord().size() != count; i++) {
            Thread.sleep(100);
        }
        assertEquals(count, CategoryDataJsonDb.getInstance().getHistoryDataRecord().size());
    }

    /**
     * A linear search by item code that returns null when no entry matches, so item() then throws
     * a NullPointerException.
     */
    private static JSONObject find(JSONArray block, String code) {
        for (int i = 0; i < block.size(); i++) {
            if (code.equals(block.getJSONObject(i).getString("item"))) {
                return block.getJSONObject(i);
            }
        }
        return null;
    }

    private static String item(JSONArray block, String code) {
        return find(block, code).getString("data");
    }
}
