/*
 * Hosts RegisterFragment in find-password mode: its arguments carry RegisterFragment.FIND_PWD
 * under "arg_param1". Top-bar clicks go to LoginTopBarListener.
 */
package com.quatelix.ihealth.activitys.rs;

import android.content.Intent;
import android.os.Bundle;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.quatelix.ihealth.base.RsBaseActivity;
import com.quatelix.ihealth.device.RegisterFragment;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.weiget.RsTopBar;
import com.theme.assist.R;

/**
 * Hosts the find-password page: the register page's form (phone, code, new password) opened with
 * "find_pwd".
 */
public class LoginContainerActivity extends RsBaseActivity {

    @ViewInject(R.id.top_bar_login_container)
    RsTopBar topBar;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_container_login);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        topBar.setOnTopBarClickListener(new LoginTopBarListener(this));
    }

    @Override
    public void initFragment(Bundle savedInstanceState) {
        super.initFragment(savedInstanceState);
        // Only on a fresh start; after a re-creation the fragment manager has already restored the
        // page.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("arg_param1", RegisterFragment.FIND_PWD);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, RegisterFragment.instance(args)).commit();
        }
    }

    public static void startA() {
        AppContext.startActivity(new Intent(AppContext.getContext(), LoginContainerActivity.class));
    }
}
