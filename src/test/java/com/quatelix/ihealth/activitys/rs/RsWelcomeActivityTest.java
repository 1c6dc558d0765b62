/*
 * Runs RsWelcomeActivity's three kinds of start: a first start online, a start with a saved user,
 * and a start with no network. The main looper's clock is advanced by hand to check that
 * MainActivity starts only once three seconds have passed, and that the welcome page finishes when
 * it does.
 */
package com.quatelix.ihealth.activitys.rs;

import static com.quatelix.ihealth.TestSupport.idleUntil;
import static com.quatelix.ihealth.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;


import com.quatelix.ihealth.MainActivity;
import com.quatelix.ihealth.database.UserDataDao;
import com.quatelix.ihealth.model.rs.UserData;
import com.quatelix.ihealth.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RsWelcomeActivityTest {

    /** A first start: the preferences outlive a test in this JVM, so a user signed in by another test is dropped. */
    @Before
    public void firstStart() {
        AppPreferences.saveUserId("");
        AppPreferences.saveToken("");
        AppPreferences.saveIsLogin(false);
    }

    @Test
    public void firstStartOnlineLogsInAsVisitorThenOpensMain() {
        RsWelcomeActivity welcome = Robolectric.buildActivity(RsWelcomeActivity.class).setup().get();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !AppPreferences.getUserId().isEmpty();
            }
        });
        // A first start gets a user id and a token from the server and saves a user row, while the
        // login flag stays false.
        assertNotNull(UserDataDao.findById(UserData.class, AppPreferences.getUserId()));
        assertFalse(AppPreferences.getToken().isEmpty());
        assertFalse(AppPreferences.getIsLogin());
        // Advancing three seconds runs the delayed start of MainActivity and finishes the welcome
        // page.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void knownUserOpensMainAfterThreeSecondsWithoutLogin() {
        UserData user = new UserData();
        user.userid = "42";
        // A saved row and token make a known user; the token must still be t42 afterwards, so no
        // new login replaced it.
        UserDataDao.save(user);
        AppPreferences.saveUserId("42");
        AppPreferences.saveToken("t42");
        Robolectric.buildActivity(RsWelcomeActivity.class).setup();
        // 2900 ms is just short of three seconds, so nothing has started yet; another 200 ms
        // passes the mark.
        shadowOf(Looper.getMainLooper()).idleFor(2900, TimeUnit.MILLISECONDS);
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("t42", AppPreferences.getToken());
    }

    @Test
    public void offlineOpensMainAfterThreeSeconds() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network no user id is fetched, so it stays empty, but MainActivity still
        // starts after three seconds.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(RsWelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", AppPreferences.getUserId());
    }
}
