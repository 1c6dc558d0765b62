/*
 * Drives UserContainerActivity through the profile steps the Mine page opens and checks that each
 * edit reaches both the local UserData row and the server's copy. Each step is opened with the
 * same Bundle, filled in through its views and confirmed with the next button. Values are read
 * back only after the activity is finishing. Two more tests cover a step rebuilt by recreation and
 * the head-picture page of a user with no stored row.
 */
package com.quatelix.ihealth.activitys.rs;

import static com.quatelix.ihealth.activitys.rs.MainLoginActivityTest.click;
import static com.quatelix.ihealth.activitys.rs.MainLoginActivityTest.type;
import static com.quatelix.ihealth.activitys.rs.MainLoginActivityTest.waitFinishing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.DatePicker;

import com.quatelix.ihealth.TestSupport;
import com.quatelix.ihealth.database.UserDataDao;
import com.quatelix.ihealth.model.rs.UserData;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.weiget.RsUpdateImageView;
import com.theme.assist.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class UserContainerActivityTest {

    /**
     * arg_param1 names the caller and arg_param2 picks the field being edited ("nickname",
     * "headpic", "gender" or null). The page type picks the fragment. The started activity is
     * taken from TestSupport.startNext after startA.
     */
    private static UserContainerActivity open(String type, UserContainerActivity.UserPageType page) {
        Bundle args = new Bundle();
        args.putString("arg_param1", "from_mine");
        args.putString("arg_param2", type);
        UserContainerActivity.startA(args, page);
        return TestSupport.startNext();
    }

    /** The signed-in user as the server keeps it (/user/userInfo). */
    private static JSONObject serverUser() throws Exception {
        // Posts the current userid and token as a JSON body. The server address comes from the
        // ihealth.api.url system property, with a loopback default, so the checks see the server's
        // record and not the app's local one.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("ihealth.api.url", "http://127.0.0.1:18112")
                + "/user/userInfo").openConnection();
        // With output enabled, HttpURLConnection sends the request as a POST carrying the body.
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(new JSONObject().put("userid", AppPreferences.getUserId()).put("token", AppPreferences.getToken())
                .toString().getBytes("UTF-8"));
        out.close();
        // With the "\\A" delimiter, Scanner returns the whole reply body as one token.
        String body = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // Only the "res" object is returned; a reply without it throws JSONException and fails the
        // test.
        return new JSONObject(body).getJSONObject("res");
    }

    private static UserData localUser() {
        // Looks the row up by the current user id, so it follows any later
        // AppPreferences.saveUserId.
        return UserDataDao.findById(UserData.class, AppPreferences.getUserId());
    }

    /** J8: nickname, head picture (album through RsUpdateImageView), gender and birthday edited as the Mine page opens them. */
    @Test
    public void profileEditsReachStoreAndServer() throws Exception {
        // After signUp, AppPreferences holds the userid and token that localUser and serverUser
        // read.
        TestSupport.signUp();

        UserContainerActivity name = open("nickname", UserContainerActivity.UserPageType.USER_NAME_FRAGMENT);
        type(name, R.id.et_username_user, "新昵称");
        click(name, R.id.tv_next_btn_user_contanier);
        // Both stores are checked only once the step is finishing.
        waitFinishing(name);
        assertEquals("新昵称", localUser().username);
        assertEquals("新昵称", serverUser().getString("username"));

        // The head picture uses the same USER_NAME_FRAGMENT page type; only arg_param2 "headpic"
        // sets it apart from the nickname step.
        UserContainerActivity head = open("headpic", UserContainerActivity.UserPageType.USER_NAME_FRAGMENT);
        click(head, R.id.rl_headpic_user);
        Activity picker = TestSupport.startNext();
        assertTrue(picker instanceof RsUpdateImageView);
        click(picker, R.id.tv_xiangce_update_image);
        // The pending request's intent is kept so that receiveResult below answers this same
        // request.
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        Uri uri = Uri.parse("content://media/external/images/media/8");
        final byte[] png = android.util.Base64.decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0);
        // Reading the picked uri returns these bytes. The supplier makes a fresh stream on every
        // call, because a stream can be read only once.
        shadowOf(picker.getContentResolver()).registerInputStreamSupplier(uri,
                new java.util.function.Supplier<InputStream>() {
                    public InputStream get() {
                        return new ByteArrayInputStream(png);
                    }
                });
        // Answers the album request with RESULT_OK and the uri as data, which is how a pick
        // arrives.
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        click(head, R.id.tv_next_btn_user_contanier);
        waitFinishing(head);
        // The server keeps the upload under a "/files/head_" path, and the local row must hold
        // exactly the same string.
        String pic = serverUser().getString("pic");
        assertTrue(pic, pic.contains("/files/head_"));
        assertEquals(pic, localUser().pic);

        // Checking cb_sex_user must end up as gender 2 in both stores.
        UserContainerActivity gender = open("gender", UserContainerActivity.UserPageType.USER_SEX_HIGH_WEIGHT_FRAGMENT);
        ((CheckBox) gender.findViewById(R.id.cb_sex_user)).setChecked(true);
        click(gender, R.id.tv_next_btn_user_contanier);
        waitFinishing(gender);
        assertEquals(2, localUser().gender);
        assertEquals(2, serverUser().getInt("gender"));

        // Opened with no arg_param2. DatePicker months count from zero, so month 11 below is the
        // twelfth month, which shows as 12 in the stored yyyyMMdd string.
        UserContainerActivity birthday = open(null, UserContainerActivity.UserPageType.USER_BIRTHDAY_FRAGMENT);
        ((DatePicker) birthday.findViewById(R.id.view_birthday_user)).updateDate(1985, 11, 31);
        click(birthday, R.id.tv_next_btn_user_contanier);
        waitFinishing(birthday);
        // The birthday is kept in the age field as an eight-digit string, both locally and on the
        // server.
        assertEquals("19851231", localUser().age);
        assertEquals("19851231", serverUser().getString("age"));
    }

    /** Recreated (a configuration change), a step's back button still closes it. */
    @Test
    public void recreatedStepStillGoesBack() {
        TestSupport.signUp();
        Bundle args = new Bundle();
        args.putString("arg_param1", "from_mine");
        args.putString("arg_param2", "nickname");
        // The activity is started by hand instead of with open(), so that its ActivityController
        // stays available for recreate.
        UserContainerActivity.startA(args, UserContainerActivity.UserPageType.USER_NAME_FRAGMENT);
        // Building from the intent that was started keeps its Bundle, so the rebuilt activity gets
        // the same arguments.
        ActivityController<UserContainerActivity> name =
                Robolectric.buildActivity(UserContainerActivity.class, TestSupport.nextStarted()).setup();
        // recreate destroys and rebuilds the activity the way a configuration change does;
        // name.get() then returns the new instance.
        name.recreate();
        click(name.get(), R.id.iv_top_bar_left);
        assertTrue(name.get().isFinishing());
    }

    /** The head-picture page of a user with no stored record shows the default picture. */
    @Test
    public void headPicturePageWithoutStoredUser() {
        // This id has no UserData row, so lookups for the current user find nothing.
        AppPreferences.saveUserId("u-not-stored");
        UserContainerActivity head = open("headpic", UserContainerActivity.UserPageType.USER_NAME_FRAGMENT);
        assertEquals(android.view.View.VISIBLE, head.findViewById(R.id.iv_default_pic_user).getVisibility());
    }
}
