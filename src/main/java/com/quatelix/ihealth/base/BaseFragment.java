/*
 * Base for the app's fragments. It keeps the host as an RsBaseActivity plus a context, and builds
 * its view only once. On the first onCreateView it calls createView, injects annotated views with
 * xUtils, then runs initView, initData and initListener in that order; later calls return the
 * cached rootView. It also wraps a lazily created progress dialog and a jump to the login screen.
 */
package com.quatelix.ihealth.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.quatelix.ihealth.activitys.rs.MainLoginActivity;
import com.quatelix.ihealth.presenter.BasePresenter;
import com.quatelix.ihealth.weiget.MyProgressDialog;

public abstract class BaseFragment<P extends BasePresenter<?>> extends Fragment implements View.OnClickListener {

    protected View rootView = null;
    public Context context = null;
    public static final String ARG_PARAM1 = "arg_param1";
    public static final String ARG_PARAM2 = "arg_param2";
    public static final String ARG_PARAM3 = "arg_param3";
    public MyProgressDialog mProgress;
    protected RsBaseActivity rsActivity;
    protected P presenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other kind of
        // activity.
        rsActivity = (RsBaseActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context stays null until onCreate, so subclasses can rely on it only from onCreateView
        // onward.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = createView(inflater);
            ViewUtils.inject(this, rootView);
            initView();
            initData();
            initListener();
        } else {
            // 每次渲染视图的时候，清理掉父视图,防止崩溃
            ViewParent parent = rootView.getParent();
            // A cached view still attached to its old container must be detached first, or adding
            // it to the new container throws.
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 初始化initView
     */
    protected abstract void initView();

    /**
     * 初始化Data
     */
    protected abstract void initData();

    /**
     * 初始化initListener
     */
    protected abstract void initListener();


    /**
     * createView
     *
     * @param inflater
     * @return
     */
    protected abstract View createView(LayoutInflater inflater);

    /**
     * 显示进度条
     */
    public void showRsProgress() {
        // The first call creates and shows the dialog, and the isShowing check below then finds it
        // showing, so it is not shown twice. Later calls re-show it only if it was hidden.
        if (mProgress == null) {
            mProgress = new MyProgressDialog(rsActivity, MyProgressDialog.Type.TYPE_UPDOWN);
            mProgress.show();
        }
        if (!mProgress.isShowing()) {
            mProgress.show();
        }
    }


    /**
     * 隐藏进度条
     */
    public void dismissRsProgress() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    /**
     * 设置进度条可停止不
     *
     * @param flag
     */
    public void setProgressCancelable(boolean flag) {
        // Requires showRsProgress to have run first, since mProgress is null until then.
        mProgress.setCancelable(flag);
    }


    /**
     * 跳转登陆
     */
    public void gotoLogin() {
        // Starts the login screen and shows a toast telling the guest user to register before use.
        MainLoginActivity.startA();

        Toast.makeText(context, "当前为游客用户，请注册后使用", Toast.LENGTH_SHORT).show();
    }


}
