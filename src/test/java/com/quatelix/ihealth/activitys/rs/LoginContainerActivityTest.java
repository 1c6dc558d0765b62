/*
 * Walks the find-password flow from the login page, using MainLoginActivityTest's helpers to type
 * and click. A phone number signed up by TestSupport receives a reset code, which is read from
 * ApiServer. The new password is then used on the same login activity that opened the find page.
 * The login flag is cleared before the login page opens and again before the second login, so the
 * final finish comes from the new password.
 */
package com.quatelix.ihealth.activitys.rs;

import static com.quatelix.ihealth.activitys.rs.MainLoginActivityTest.click;
import static com.quatelix.ihealth.activitys.rs.MainLoginActivityTest.type;
import static com.quatelix.ihealth.activitys.rs.MainLoginActivityTest.waitFinishing;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.quatelix.ihealth.TestSupport;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.stubserver.ApiServer;
import com.theme.assist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LoginContainerActivityTest {

    /** J5: the find-password link, a "modify" code, a new password; the login page then takes the new one. */
    @Test
    public void findPasswordThenLogin() {
        final String phone = TestSupport.signUp();
        AppPreferences.saveIsLogin(false);
        MainLoginActivity login = MainLoginActivityTest.openLogin();
        click(login, R.id.tv_login_find_pwd);
        LoginContainerActivity find = TestSupport.startNext();

        // A code for a phone nobody registered is refused by the server.
        type(find, R.id.et_register_phonenum, "13000000000");
        click(find, R.id.tv_register_getcode);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "该手机号未注册".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After the refusal the get-code button is still enabled, so the user can try another
        // number.
        assertTrue(find.findViewById(R.id.tv_register_getcode).isEnabled());

        type(find, R.id.et_register_phonenum, phone);
        click(find, R.id.tv_register_getcode);
        final View getCode = find.findViewById(R.id.tv_register_getcode);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The button is disabled once a code has been sent, which tells the test that
                // ApiServer now holds a code for this phone.
                return !getCode.isEnabled();
            }
        });
        type(find, R.id.et_register_code, ApiServer.lastSmsCode(phone));
        type(find, R.id.et_register_password, "newpass1");
        click(find, R.id.tv_register_btn);
        // The find page finishes on success, which leaves the login activity that opened it in
        // front.
        waitFinishing(find);

        AppPreferences.saveIsLogin(false);
        type(login, R.id.et_login_phonenum, phone);
        type(login, R.id.et_login_password, "newpass1");
        click(login, R.id.tv_login_btn);
        waitFinishing(login);
    }
}
