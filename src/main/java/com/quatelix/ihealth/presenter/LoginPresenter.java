/*
 * Runs the account actions of the entry screens through three shared callbacks: loginCallback for
 * requests that return a user, regCodeCallback for requests that return only a status, and
 * visitorCallback for visitor login. Replies that carry a user are stored in preferences and the
 * local database, and the view then moves to the next screen. Third-party login goes through
 * SocialLoginManager, whose results arrive as messages at ThirdLoginHandler, which starts the
 * server login with the same loginCallback.
 */
package com.quatelix.ihealth.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.quatelix.ihealth.api.ApiRequests;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.database.UserDataDao;
import com.quatelix.ihealth.model.rs.UserData;
import com.quatelix.ihealth.presenter.view.UserEnterView;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.JsonUtil;
import com.quatelix.ihealth.utils.LogUtil;
import com.quatelix.ihealth.utils.bluetooth.SocialLoginManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class LoginPresenter extends BasePresenter<UserEnterView> {

    public static final String TYPE_REG = "reg";
    public static final String TYPE_MODIFY = "modify";

    public LoginPresenter(Context context, UserEnterView view) {
        super(context, view);
    }

    JsonResponseCallback regCodeCallback = new RegCodeCallback(this);
    JsonResponseCallback visitorCallback = new VisitorLoginCallback(this);
    JsonResponseCallback loginCallback = new LoginCallback(this);

    /**
     * ApiRequests takes the password first, and register and findPwd pass the password, code and
     * phone number in that order.
     */
    public void login(String username, String password) {
        ApiRequests.login(password, username, loginCallback);
    }

    public void getRegCode(String phoneNum, String type) {
        ApiRequests.getCode(type, phoneNum, regCodeCallback);
    }

    public void register(String phoneNum, String code, String password) {
        ApiRequests.register(password, code, phoneNum, loginCallback);
    }

    public void findPwd(String phoneNum, String code, String password) {
        ApiRequests.findPwd(password, code, phoneNum, loginCallback);
    }

    public void loginVisitor() {
        ApiRequests.loginVisitor(visitorCallback);
    }

    /**
     * Uses loginCallback, so a successful reply is handled like a login: the returned user is
     * saved and the view goes to the next screen.
     */
    public void reportUserInfo(boolean isForce) {
        ApiRequests.reportUserInfo(isForce, loginCallback);
    }

    /**
     * Password change and profile field update reuse regCodeCallback, so the view gets
     * handleData(null) only on status 200.
     */
    public void modifyPwd(String oldPwd, String newPwd) {
        ApiRequests.modifyPwd(oldPwd, newPwd, regCodeCallback);
    }

    public void updateUserInfo(String key, String value) {
        ApiRequests.updateUserInfo(key, value, regCodeCallback);
    }

    protected void parseUserData(String responseInfo) {
        UserData userData = JsonUtil.json2Bean(responseInfo, UserData.class);
        LogUtil.d("   >>>>>  gyw parseData  userData  " + userData);

        if (userData != null) {
            LogUtil.d(userData.toString());
            saveUserData(userData);
        }
    }

    private void saveUserData(UserData userData) {
        // The userid is saved even when token or isuser is missing; an empty token leaves the
        // stored token in place.
        AppPreferences.saveUserId(userData.userid);// 保存userId

        if (!TextUtils.isEmpty(userData.token)) {
            AppPreferences.saveToken(userData.token);
        }

        // isuser "0" stores logged-in as true and "1" stores it as false; any other or empty value
        // leaves the stored flag unchanged.
        if (!TextUtils.isEmpty(userData.isuser)) {
            if ("0".equals(userData.isuser)) {
                AppPreferences.saveIsLogin(true);
            } else if ("1".equals(userData.isuser)) {
                AppPreferences.saveIsLogin(false);
            }
        }

        // Insert or update is keyed on userid, so logging in again as the same user replaces the
        // stored row instead of adding one.
        UserData findUser = UserDataDao.findById(UserData.class, userData.userid);
        if (findUser == null) {
            UserDataDao.save(userData);
        } else {
            UserDataDao.update(userData);
        }
        LogUtil.d(" 修改之后  :" + UserDataDao.findById(UserData.class, userData.userid));
        view.enterNextActivity();
    }

    private Handler handler = new ThirdLoginHandler(this);

    /**
     * context is cast to Activity, so this presenter must be built with an Activity; any media
     * other than the three listed does nothing.
     */
    public void thirdLogin(SHARE_MEDIA media) {
        if (SHARE_MEDIA.WEIXIN == media) {//微信登陆
            SocialLoginManager.getInstance().loginWeixin((Activity) context, handler);
        } else if (SHARE_MEDIA.QQ == media) {//qq 登陆
            SocialLoginManager.getInstance().loginQQ((Activity) context, handler);
        } else if (SHARE_MEDIA.SINA == media) {//微博登陆
            SocialLoginManager.getInstance().loginWeibo((Activity) context, handler);
        }
    }
}
