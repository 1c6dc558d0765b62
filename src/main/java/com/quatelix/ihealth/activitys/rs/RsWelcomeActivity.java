/*
 * Shows the welcome screen for about three seconds, then opens MainActivity and finishes itself.
 * Without a network it simply waits. With a network it looks up the stored user id in the local
 * database: a found user schedules entry at once, otherwise a visitor login starts through
 * LoginPresenter and entry is scheduled in enterNextActivity. Both network paths subtract the time
 * already spent from the delay.
 */
package com.quatelix.ihealth.activitys.rs;

import com.lidroid.xutils.util.LogUtils;
import com.quatelix.ihealth.MainActivity;
import com.quatelix.ihealth.base.RsBaseActivity;
import com.quatelix.ihealth.database.UserDataDao;
import com.quatelix.ihealth.model.rs.UserData;
import com.quatelix.ihealth.presenter.LoginPresenter;
import com.quatelix.ihealth.presenter.view.UserEnterView;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.NetworkBannerUtil;
import com.quatelix.ihealth.utils.bluetooth.AnalyticsManager;
import com.theme.assist.R;

/**
 * @Description:登陆欢迎页
 */
public class RsWelcomeActivity extends RsBaseActivity implements UserEnterView {

    /**
     * Total time the welcome screen should stay up, in milliseconds.
     */
    private static final long DELAY_MILLIS = 3 * 1000;
    private LoginPresenter loginPresenter;
    /**
     * These timestamps bracket the user lookup or visitor login, and their gap is subtracted from
     * DELAY_MILLIS.
     */
    private long startTime = 0;
    private long endTime = 0;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_rs_welcome);
    }

    @Override
    public void initView() {
        AnalyticsManager.getInstance().openActivityDurationTrack();
    }

    @Override
    public void initData() {
        loginPresenter = new LoginPresenter(this, this);
        // Offline, the full three-second delay is used, with no lookup or login.
        if(!NetworkBannerUtil.isNetworkConnected(this)){
            AppContext.getHandler().postDelayed(new MainEntryRunnable(this), DELAY_MILLIS);
        }else {
            startTime = System.currentTimeMillis();
            UserData userData = UserDataDao.findById(UserData.class, AppPreferences.getUserId());

            //1.查询本地数据库是否存在用户
            //2.1如果存在用户直接进入主页
            //2.2如果是首次安装则进入游客登录
            //如果有网络
            if (userData != null) {
                endTime = System.currentTimeMillis();
                // E.g. a lookup taking 40 ms posts the runnable after 2960 ms, keeping the total
                // near three seconds.
                AppContext.getHandler().postDelayed(new MainEntryRunnable(this), DELAY_MILLIS - (endTime-startTime));
            } else {
                LogUtils.d("RsWelcomeActivity:loginVisitor");
                loginPresenter.loginVisitor();
            }
        }

    }

    @Override
    public void initListener() {

    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void handleData(UserData userData) {
    }

    /**
     * UserEnterView callback for the visitor path. startTime comes from initData, so e.g. 1200 ms
     * spent before this call leaves an 1800 ms wait.
     */
    @Override
    public void enterNextActivity() {
        LogUtils.d("RsWelcomeActivity:enterNextActivity");
        endTime = System.currentTimeMillis();
        AppContext.getHandler().postDelayed(new MainEntryRunnable(this), DELAY_MILLIS - (endTime-startTime));
    }

    /**
     * Static nested class that reaches the activity only through its field. It opens MainActivity
     * and then finishes the welcome screen, which removes it from the back stack.
     */
    static class MainEntryRunnable implements Runnable{

        RsWelcomeActivity activity;

        public MainEntryRunnable(RsWelcomeActivity activity){
            this.activity = activity;
        }

        @Override
        public void run() {
            MainActivity.startA();
            activity.finish();
        }
    }
}
