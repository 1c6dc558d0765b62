/*
 * Handles the top bar of FeedBackActivity: a left-button click closes the activity, and a
 * right-button click does nothing.
 */
package com.quatelix.ihealth.activitys;

import android.view.View;

import com.quatelix.ihealth.weiget.RsTopBar;

class FeedBackTopBarListener implements RsTopBar.TopBarClickListener {
    final FeedBackActivity activity;

    FeedBackTopBarListener(FeedBackActivity activity) {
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
