/*
 * Covers login, registration and third-party sign-in on MainLoginActivity, and provides the small
 * helpers that other tests in this package reuse. openLogin starts the page through startA and
 * takes it from TestSupport. type and click act on views by id. waitFinishing idles until an
 * activity finishes, which is how the tests wait for a server reply. Registration goes on through
 * three UserContainerActivity steps before MainActivity starts.
 */
package com.quatelix.ihealth.activitys.rs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;

import com.quatelix.ihealth.MainActivity;
import com.quatelix.ihealth.TestSupport;
import com.quatelix.ihealth.database.UserDataDao;
import com.quatelix.ihealth.model.rs.UserData;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.stubserver.ApiServer;
import com.theme.assist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MainLoginActivityTest {

    /**
     * Package-private, like type, click and waitFinishing, so that LoginContainerActivityTest can
     * import them statically.
     */
    static MainLoginActivity openLogin() {
        MainLoginActivity.startA();
        return TestSupport.startNext();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void waitFinishing(final Activity activity) {
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** J3: empty and wrong input are refused with a message; the right password signs in as that user. */
    @Test
    public void loginRefusedThenAccepted() {
        String phone = TestSupport.signUp();
        String userId = AppPreferences.getUserId();
        // The user id and login flag are cleared, and the id is kept first, so that only a
        // successful login can restore them.
        AppPreferences.saveUserId("");
        AppPreferences.saveIsLogin(false);

        MainLoginActivity login = openLogin();
        click(login, R.id.tv_login_btn);
        // The empty-phone check is synchronous: the toast is asserted directly after the click,
        // without idling.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_login_phonenum, phone);
        // A wrong password is refused by the server, and afterwards the page stays open and the
        // login flag stays false.
        type(login, R.id.et_login_password, "654321");
        click(login, R.id.tv_login_btn);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(login.isFinishing());
        assertFalse(AppPreferences.getIsLogin());

        // The correct password signs in: the page finishes, the saved user id comes back, and the
        // stored user row has isuser "0".
        type(login, R.id.et_login_password, "123456");
        click(login, R.id.tv_login_btn);
        waitFinishing(login);
        assertEquals(userId, AppPreferences.getUserId());
        assertTrue(AppPreferences.getIsLogin());
        assertEquals("0", UserDataDao.findById(UserData.class, userId).isuser);
    }

    /** J4: code, registration, then gender/height/weight, birthday and nickname reach the server; the main screen follows. */
    @Test
    public void registerThroughProfileSteps() {
        // Builds the number from the clock, so a time ending in 12345678 gives 13712345678 and
        // each run registers a new number.
        final String phone = String.format("137%08d", System.currentTimeMillis() % 100000000L);
        MainLoginActivity login = openLogin();
        // Child 1 of the group switches to the register form, which hides the login fields.
        login.groupButtonView.getChildAt(1).performClick();
        assertFalse(login.findViewById(R.id.et_login_phonenum).isShown());
        assertTrue(login.findViewById(R.id.et_register_phonenum).isShown());

        type(login, R.id.et_register_phonenum, phone);
        click(login, R.id.tv_register_getcode);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ApiServer.lastSmsCode(phone) != null;
            }
        });
        type(login, R.id.et_register_code, ApiServer.lastSmsCode(phone));
        type(login, R.id.et_register_password, "abc123");
        click(login, R.id.tv_register_btn);
        waitFinishing(login);

        UserContainerActivity sex = TestSupport.startNext();
        // The left top-bar icon is invisible on the first profile step, so the user cannot go back
        // from it.
        assertEquals(View.INVISIBLE, sex.findViewById(R.id.iv_top_bar_left).getVisibility());
        ((CheckBox) sex.findViewById(R.id.cb_sex_user)).setChecked(true);
        click(sex, R.id.tv_next_btn_user_contanier);

        UserContainerActivity birthday = TestSupport.startNext();
        ((DatePicker) birthday.findViewById(R.id.view_birthday_user)).updateDate(1991, 2, 7);
        click(birthday, R.id.tv_next_btn_user_contanier);

        UserContainerActivity name = TestSupport.startNext();
        type(name, R.id.et_username_user, "小明");
        click(name, R.id.tv_next_btn_user_contanier);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return sex.isFinishing();
            }
        });
        // Finishing the name step closes all three steps, and MainActivity is the next activity
        // started.
        assertTrue(birthday.isFinishing() && name.isFinishing());
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());

        // The row is the server's reply to /user/user_data.
        UserData user = UserDataDao.findById(UserData.class, AppPreferences.getUserId());
        assertEquals("小明", user.username);
        // Gender 2 comes from the checked box. The test never sets height 160 or weight 50, so
        // they are the values the steps send as they stand.
        assertEquals(2, user.gender);
        assertEquals(160, user.height);
        assertEquals(50f, user.weight, 0.01f);
        assertEquals("19910307", user.age);
        assertTrue(AppPreferences.getIsLogin());
    }

    /** J6: the sign-in stand-in answers as a user who gives no account: cancelled, still on the login screen. */
    @Test
    public void thirdPartyLoginCancelled() {
        MainLoginActivity login = openLogin();
        String userId = AppPreferences.getUserId();
        // A cancelled authorisation shows a toast, leaves the page open and the user id unchanged,
        // and starts nothing.
        click(login, R.id.iv_login_wx);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "取消授权".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(login.isFinishing());
        assertEquals(userId, AppPreferences.getUserId());
        assertNull(TestSupport.nextStarted());
    }
}
