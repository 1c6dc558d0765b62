/*
 * Shows the logged-in user from the local database when the presenter is built, and refreshes it
 * from the server through UserInfoCallback and UserInfoParseTask, which parse and store the reply
 * in the background before updating the view. onResume reads the row again so that changes saved
 * elsewhere appear. The static helpers send broadcasts telling other screens that the name, score
 * or head image changed.
 */
package com.quatelix.ihealth.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.quatelix.ihealth.api.ApiRequests;
import com.quatelix.ihealth.database.UserDataDao;
import com.quatelix.ihealth.model.rs.UserData;
import com.quatelix.ihealth.presenter.view.BaseView;
import com.quatelix.ihealth.presenter.view.UserView;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.JsonUtil;
import com.quatelix.ihealth.utils.LogUtil;

public class UserInfoPresenter extends BasePresenter<UserView> {

    public static final String UPDATE_USERNAME_REVICE_ACTION = "com.quatelix.ihealth.UPDATE_USERNAME";
    public static final String USERNAME = "username";

    public static final String UPDATE_SCORE_REVICE_ACTION = "com.quatelix.ihealth.UPDATE_SCORE";
    public static final String USER_MINE = "user_mine";
    public static final String UPDATE_USER_HEAD_IMAGE_REVICE_ACTION = "com.quatelix.ihealth.UPDATE_USERHEADIMAGE";
    public static final int SCROE_UP = 2;

    UserData currentUser = UserDataDao.findById(UserData.class, AppPreferences.getUserId());

    public UserInfoPresenter(Context context, UserView view) {
        super(context, view);
        currentUser = UserDataDao.findById(UserData.class, AppPreferences.getUserId());
        // 先获取以前的数据
        loadLocalUser();
    }

    private void loadLocalUser() {
        // Nothing is shown when the login flag is off or no row was found. A stored user without
        // integral is still shown, but with progress visible until UserInfoCallback hides it on
        // reply.
        if (AppPreferences.getIsLogin()) {
            if (currentUser != null) {
                if (currentUser.integral == null) {
                    view.showProgress();
                }
                view.handleData(currentUser);
            }
        }
    }

    public void getDataFromServer() {
        ApiRequests.getUserInfo(new UserInfoCallback(this));
    }

    /**
     * Static, so it keeps only the JSON, user and view passed in and no reference to the
     * presenter. Parsing and database writes run in doInBackground; only the view update runs in
     * onPostExecute.
     */
    static class UserInfoParseTask extends AsyncTask<Void, Void, UserData> {
        private String json;

        private UserData user;

        private BaseView<UserData> callback;

        public UserInfoParseTask(String json, UserData currentUser, BaseView<UserData> view) {
            this.json = json;
            this.user = currentUser;
            this.callback = view;
        }

        @Override
        protected UserData doInBackground(Void... params) {
            return parseUser(params);
        }

        @Override
        protected void onPostExecute(UserData data) {
            onUserParsed(data);
        }

        protected UserData parseUser(Void... params) {
            // The user passed in is replaced by the parsed reply (null when the reply carries no
            // user). The row with that userid is then inserted or updated.
            user = JsonUtil.json2Bean(json, UserData.class);
            if (user == null) {
                return null;
            }
            LogUtil.d("gyw height : " + user.height);
            LogUtil.d("gyw weight : " + user.weight);
            // Height and weight are copied to preferences on every successful parse, overwriting
            // values saved elsewhere, such as the weight stored by HealthReportPresenter.
            AppPreferences.saveBodyHight(String.valueOf(user.height));
            AppPreferences.saveBodyWeight(String.valueOf(user.weight));
            UserData findUser = UserDataDao.findById(UserData.class, user.userid);
            if (findUser == null) {
                UserDataDao.save(user);
            } else {
                UserDataDao.update(user);
            }
            return user;
        }

        protected void onUserParsed(UserData user) {
            // A reply that did not parse leaves the view unchanged.
            if (user != null) {
                callback.handleData(user);
            }
        }
    }

    /**
     * Unlike loadLocalUser, this ignores the login flag and passes the row on even when it is
     * null.
     */
    public void onResume() {
        currentUser = UserDataDao.findById(UserData.class, AppPreferences.getUserId());
        view.handleData(currentUser);
    }

    //修改username之后分发广播更新用户名字
    public static void updateUserNameInfo(String userName) {
        // Receivers of this action read the new name from the username extra.
        Intent intent = new Intent(UPDATE_USERNAME_REVICE_ACTION);
        intent.putExtra(USERNAME, userName);
        AppContext.getContext().sendBroadcast(intent);
    }

    //分发广播更新用户积分
    public static void updateUserScoreInfo(String score) {
        // The score travels in the user_mine extra; HealthReportPresenter sends it after an added
        // report.
        Intent intent = new Intent(UPDATE_SCORE_REVICE_ACTION);
        intent.putExtra(USER_MINE, score);
        AppContext.getContext().sendBroadcast(intent);
    }

    public static void updateUserHeadImgInfo() {
        // Carries only the action, with no extras.
        Intent intent = new Intent(UPDATE_USER_HEAD_IMAGE_REVICE_ACTION);
        AppContext.getContext().sendBroadcast(intent);
    }

    public static void addScroe(int score) {
    }
}
