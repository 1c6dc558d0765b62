/*
 * Handles the top bar of SettingTargetActivity: a left-button click closes the activity, and a
 * right-button click does nothing.
 */
package com.quatelix.ihealth.activitys;

import android.view.View;

import com.quatelix.ihealth.weiget.RsTopBar;

class SettingTargetTopBarListener implements RsTopBar.TopBarClickListener {
    final SettingTargetActivity activity;

    SettingTargetTopBarListener(SettingTargetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopBarRightClick(View v) {

    }

    @Override
    public void onTopBarLeftClick(View v) {
        activity.finish();
    }
}
