/*
 * Drives EcgOpenApiHelper under Robolectric. Before each test both the EcgOpenApiCore and
 * EcgOpenApiHelper singletons are cleared, so every test starts with a new helper, which it then
 * initialises with fixed app credentials. The tests check three things: the device-state notices,
 * the vendor server's answers to register and login, and the stored power-frequency setting.
 * Device notices are logged as strings in arrival order, so one toString comparison checks a whole
 * sequence. Register and login answers arrive on the results queue instead. The tests read events
 * only after idling the main looper.
 */
package com.calnenex.osdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calnenex.data.SdkSettings;
import com.calnenex.osdk.EcgOpenApiCallback.LOGIN_FAIL_MSG;
import com.calnenex.osdk.EcgOpenApiCallback.RECORD_FAIL_MSG;
import com.calnenex.osdk.EcgOpenApiCallback.REGISTER_FAIL_MSG;
import com.ecg.core.EcgCore;
import com.quatelix.stubserver.EcgVendorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import test.com.filter.PowerFrequency;

@RunWith(RobolectricTestRunner.class)
public class EcgOpenApiHelperTest {
    /**
     * Filled only by deviceCallback. It is a plain ArrayList, read by the test thread after the
     * main looper has been idled.
     */
    private final List<String> events = new ArrayList<String>();
    /**
     * Collects register and login outcomes, whatever thread delivers them. The capacity of 4 means
     * add throws IllegalStateException if more than four unread replies pile up. Each reply is
     * taken with a timed poll.
     */
    private final BlockingQueue<Object> results = new ArrayBlockingQueue<Object>(4);
    private EcgOpenApiHelper helper;
    private Application app;

    /**
     * Each method appends a short tag. deviceReady and deviceNotReady also append their int, so a
     * device ready at 500 is logged as "ready 500".
     */
    private final EcgOpenApiCallback.DeviceStateCallback deviceCallback = new EcgOpenApiCallback.DeviceStateCallback() {
        public void usbSocketConnect() { events.add("socketConnect"); }
        public void usbSocketLost() { events.add("socketLost"); }
        public void usbPlugIn() { events.add("plugIn"); }
        public void usbPlugOut() { events.add("plugOut"); }
        public void deviceReady(int sampleRate) { events.add("ready " + sampleRate); }
        public void deviceNotReady(int reason) { events.add("notReady " + reason); }
    };

    @Before
    public void setUp() throws Exception {
        EcgVendorServer.start();
        // EcgOpenApiCore.instance is assigned directly, while EcgOpenApiHelper's private instance
        // field is reached by reflection. The getInstance call below then builds a new helper, not
        // one left from an earlier test.
        EcgOpenApiCore.instance = null;
        Field f = EcgOpenApiHelper.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        app = RuntimeEnvironment.getApplication();
        // The permission is granted before any test calls initOsdk, so initialisation always runs
        // with the phone-state permission held.
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        helper = EcgOpenApiHelper.getInstance();
    }

    @After
    public void tearDown() throws Exception {
        // The recorder is detached before finishSdk, so EcgCore has no device left for the next
        // test, whether or not this test attached one.
        EcgCore.detach();
        helper.finishSdk();
    }

    private void init() {
        helper.initOsdk(app, "app-1", "secret-1", "client-1", "key-1", deviceCallback);
        // Every test checks the device notices only after this idle, which runs what initOsdk
        // posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts a RECORD_MODE_30 record with a callback that keeps only the startFailed reason. The
     * array is read right after startRecord returns, so the result is null unless the refusal was
     * delivered during that call.
     */
    private RECORD_FAIL_MSG recordRefusal() {
        final RECORD_FAIL_MSG[] failed = new RECORD_FAIL_MSG[1];
        helper.startRecord(EcgOpenApiHelper.RECORD_MODE.RECORD_MODE_30, new EcgOpenApiCallback.RecordCallback() {
            public void startFailed(RECORD_FAIL_MSG msgId) { failed[0] = msgId; }
            public void recordStart(String recordId) { }
            public void recordEnd(String recordId) { }
            public void recordStatistics(String recordId, int s, int hr, int r) { }
            public void recordTime(int seconds) { }
            public void ecg(int[] ecg) { }
            public void RR(int rr) { }
            public void heartRate(int heartRate) { }
        });
        return failed[0];
    }

    @Test
    public void initWithRecorderAttachedIsReadyUntilPulledOut() {
        // The recorder is attached before init, so init alone yields plugIn, socketConnect and
        // ready 500, with no notifyUSBDeviceAttach call.
        EcgCore.attach("ECG-0001");
        init();
        assertEquals("[plugIn, socketConnect, ready 500]", events.toString());
        assertTrue(helper.isDeviceReady());
        assertEquals("ECG-0001", helper.getDeviceSN());
        // ready but not logged in: the record stops at the login check
        assertEquals(RECORD_FAIL_MSG.RECORD_FAIL_NOT_LOGIN, recordRefusal());

        // Detaching and idling adds plugOut then socketLost. After that the helper reports neither
        // readiness nor a serial number.
        EcgCore.detach();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[plugIn, socketConnect, ready 500, plugOut, socketLost]", events.toString());
        assertFalse(helper.isDeviceReady());
        assertNull(helper.getDeviceSN());
    }

    @Test
    public void initWithRecorderDetachedWaitsForTheAttachNotice() {
        init();
        // With no recorder attached, init produces no device event at all.
        assertTrue(events.isEmpty());
        assertFalse(helper.isDeviceReady());
        assertNull(helper.getDeviceSN());

        EcgCore.attach("ECG-0002");
        // The attach is announced explicitly with notifyUSBDeviceAttach before idling. Only then
        // do the three notices and the serial number appear.
        helper.notifyUSBDeviceAttach();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[plugIn, socketConnect, ready 500]", events.toString());
        assertEquals("ECG-0002", helper.getDeviceSN());
    }

    @Test
    public void vendorServerRefusesTheAppOnRegisterAndLogin() throws Exception {
        init();
        UserInfo user = new UserInfo();
        user.openId = "open-1";
        user.userName = "li";
        user.realName = "Li Lei";
        user.phone = "13800138000";
        helper.registerUser(user, new EcgOpenApiCallback.RegisterCallback() {
            public void registerOk() { results.add("registerOk"); }
            public void registerFailed(REGISTER_FAIL_MSG msgId) { results.add(msgId); }
        });
        // poll waits up to 20 seconds and returns null on timeout, which fails the comparison. The
        // server answers SYS_APP_ID_ERROR for the "app-1" credentials given in init.
        assertEquals(REGISTER_FAIL_MSG.SYS_APP_ID_ERROR, results.poll(20, TimeUnit.SECONDS));

        helper.login("open-1", new EcgOpenApiCallback.LoginCallback() {
            public void loginOk() { results.add("loginOk"); }
            public void loginFailed(LOGIN_FAIL_MSG msgId) { results.add(msgId); }
        });
        assertEquals(LOGIN_FAIL_MSG.SYS_APP_ID_ERROR, results.poll(20, TimeUnit.SECONDS));
        assertFalse(helper.hasLogin());
        // The refused login leaves no login info saved in SdkSettings. A record attempt is then
        // refused at the login check.
        assertTrue(new SdkSettings(app).getLoginInfo().isEmpty());
        assertEquals(RECORD_FAIL_MSG.RECORD_FAIL_NOT_LOGIN, recordRefusal());
    }

    @Test
    public void fiftyHertzFilterSettingIsKept() {
        init();
        assertFalse(helper.get50hzFilterIsOpen());
        helper.set50hzFilter(true);
        assertTrue(helper.get50hzFilterIsOpen());
        // Turning the filter on is persisted: a new SdkSettings on the same application reads
        // PowerFrequency._50HZ back.
        assertEquals(PowerFrequency._50HZ, new SdkSettings(app).getPowerFrequency());
        helper.set50hzFilter(false);
        assertFalse(helper.get50hzFilterIsOpen());
    }
}
