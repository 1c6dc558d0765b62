/*
 * Handles the top bar of AboutIhealthActivity: a left-button click closes the activity, and a
 * right-button click does nothing.
 */
package com.quatelix.ihealth.activitys;

import android.view.View;

import com.quatelix.ihealth.weiget.RsTopBar;

class AboutTopBarListener implements RsTopBar.TopBarClickListener {
    final AboutIhealthActivity activity;

    AboutTopBarListener(AboutIhealthActivity activity) {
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
