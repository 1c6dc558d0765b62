/*
 * Shows the About screen and fills its version line from the installed package's version name.
 * Top-bar clicks go to AboutTopBarListener.
 */
package com.quatelix.ihealth.activitys;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.quatelix.ihealth.base.RsBaseActivity;
import com.quatelix.ihealth.utils.PackageUtil;
import com.quatelix.ihealth.weiget.RsTopBar;
import com.theme.assist.R;

/**
 * About the app: logo, installed version and a short description.
 */
public class AboutIhealthActivity extends RsBaseActivity {
    @ViewInject(R.id.top_bar_mine_about_we)
    RsTopBar topBar;
    @ViewInject(R.id.tv_version)
    TextView versionText;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_setting_aboutihealth);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // The version name is put into the about_version format string.
        versionText.setText(String.format(getString(R.string.about_version), PackageUtil.getVersionName(this)));
    }

    @Override
    public void initListener() {
        topBar.setOnTopBarClickListener(new AboutTopBarListener(this));
    }
}
