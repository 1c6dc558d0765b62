/*
 * Sends real requests through ApiRequests and checks what JsonResponseCallback passes on. A
 * visitor login comes back with no toast. An error status is both toasted and delivered. A bad
 * token shows a second toast, finishes the activity registered with AppManager and delivers
 * nothing.
 */
package com.quatelix.ihealth.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quatelix.ihealth.TestSupport;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.JsonUtil;
import com.quatelix.ihealth.utils.bluetooth.AppManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** HttpHelper.post of ApiRequests' JSON bodies to the stub server, the replies read by JsonResponseCallback. */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    /**
     * result stays null until onSuccess runs, and await relies on that to know a reply has
     * arrived.
     */
    private static class Reply extends JsonResponseCallback {
        String result;

        @Override
        public void onSuccess(String result) {
            this.result = result;
        }
    }

    /**
     * Idles through TestSupport.idleUntil until the callback has a result, then returns the raw
     * reply string.
     */
    private static String await(final Reply reply) {
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return reply.result != null;
            }
        });
        return reply.result;
    }

    @Test
    public void visitorLoginReturnsANewVisitor() throws Exception {
        Reply reply = new Reply();
        ApiRequests.loginVisitor(reply);
        JSONObject res = new JSONObject(await(reply)).getJSONObject("res");
        assertEquals("1", res.getString("isuser"));
        assertFalse(res.getString("userid").isEmpty());
        assertFalse(res.getString("token").isEmpty());
        // A successful reply shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorStatusIsToastedAndPassedOnButBadTokenClosesTheApp() throws Exception {
        Reply reply = new Reply();
        ApiRequests.login("secret", "13000000000", reply);
        // Status "104" still reaches onSuccess, and its message is also shown as a toast.
        assertEquals("104", JsonUtil.optJsonValue(await(reply), "status"));
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());

        Activity open = Robolectric.buildActivity(Activity.class).create().get();
        // The activity is registered with AppManager so the bad-token handling has an open
        // activity to close.
        AppManager.getInstance().addActivity(open);
        AppPreferences.saveUserId("10001");
        AppPreferences.saveToken("stale");
        final Reply stale = new Reply();
        ApiRequests.getUserInfo(stale);
        // Waits for the second toast and not for a reply, because this callback never gets one.
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.shownToastCount() == 2;
            }
        });
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(open.isFinishing());
        // On a bad token, onSuccess is never called.
        assertNull(stale.result);
    }
}
