/*
 * Common base for the app's FragmentActivity screens. onCreate fixes portrait orientation and
 * records the activity as the latest one, both in mActivity and in AppManager. It then calls the
 * subclass hooks in a fixed order: layout, xUtils view injection, view lookup, data, listeners,
 * fragments. The class also offers a non-cancelable progress dialog and a static list of
 * activities that finishContainer closes together.
 */
package com.quatelix.ihealth.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.StatusBarUtil;
import com.quatelix.ihealth.utils.bluetooth.AppManager;
import com.quatelix.ihealth.weiget.MyProgressDialog;
import com.theme.assist.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for screens: it locks portrait, registers the activity with AppManager, then calls the init
 * hooks.
 */
public abstract class RsBaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Static, so every subclass shares one list; finishContainer finishes whatever has been put
     * into it.
     */
    protected static List<Activity> activityList = new ArrayList<Activity>();
    public static RsBaseActivity mActivity;
    /**
     * Created on the first showRsProgress call and bound to this activity; null until then.
     */
    public MyProgressDialog mProgress;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置竖屏显示
        // Always holds the most recently created activity, so getBaseActivity returns that one,
        // not necessarily the one in front.
        mActivity = this;
        // The hooks below run in this order. The layout must be set first, because
        // ViewUtils.inject and initView look up views in it; fragments are set up last.
        AppManager.getInstance().addActivity(this);
        // 初始化布局文件等
        initContentView();
        // xutils框架使用
        ViewUtils.inject(this);
        // findViewById 初始化
        initView();

        // 初始化数据
        initData();
        // 初始化监听器
        initListener();
        // Receives the saved state so subclasses can skip adding fragments the system restores.
        initFragment(savedInstanceState);

    }

    /**
     * 初始化fragment
     */
    public void initFragment(Bundle savedInstanceState) {

    }

    /**
     * 初始化布局文件
     */
    public abstract void initContentView();

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * 绑定监听器
     */
    public abstract void initListener();

    /**
     * 初始化数据
     */
    public abstract void initData();


    @Override
    public void onClick(View v) {

    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    public static RsBaseActivity getBaseActivity() {

        // Returns null if no subclass has run onCreate yet.
        return mActivity;
    }

    public void setStatusBar() {
        // onCreate does not call this; subclasses call it themselves.
        StatusBarUtil.setColor(this, AppContext.getColor(R.color.topbar_start_color));
    }


    /**
     * Finishes every activity in the static list shared by all subclasses, then empties it.
     */
    public void finishContainer() {
        for (Activity act : activityList) {
            act.finish();
        }

        // Emptied only after the loop, because changing an ArrayList while a for-each loop
        // iterates it throws ConcurrentModificationException.
        activityList.clear();
    }

    /**
     * 显示进度条
     */
    public void showRsProgress() {
        // The dialog is built once, on this activity. Cancelable is switched off only on creation;
        // touch outside is switched off on each later show.
        if (mProgress == null) {
            mProgress = new MyProgressDialog(this, MyProgressDialog.Type.TYPE_UPDOWN);
            mProgress.show();
            mProgress.setCancelable(false);
        }

        // Checking isShowing first means repeated calls still leave a single visible dialog.
        if (!mProgress.isShowing()) {
            mProgress.show();
            mProgress.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * 隐藏进度条
     */
    public void dismissRsProgress() {
        // The null check covers a dismiss that comes before any show.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

}
