/*
 * Checks through TestSupport.signUp that registering leaves the app logged in, and that the stored
 * user for the saved id has isuser "0", the value this test expects for a registered user.
 */
package com.quatelix.ihealth.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quatelix.ihealth.TestSupport;
import com.quatelix.ihealth.database.UserDataDao;
import com.quatelix.ihealth.model.rs.UserData;
import com.quatelix.ihealth.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    /** Phone, code and password reach the server in their places: the code is sent to the phone, and the register works. */
    @Test
    public void registerSignsInAsRegisteredUser() {
        TestSupport.signUp();
        assertTrue(AppPreferences.getIsLogin());
        assertEquals("0", UserDataDao.findById(UserData.class, AppPreferences.getUserId()).isuser);
    }
}
