/*
 * Forwards a click on either top bar button of DiscoNewsDetailActivity, with the clicked view, to
 * the activity's own onClick.
 */
package com.quatelix.ihealth.activitys;

import android.view.View;

import com.quatelix.ihealth.weiget.RsTopBar;

class DiscoNewsDetailTopBarListener implements RsTopBar.TopBarClickListener {
    final DiscoNewsDetailActivity activity;

    DiscoNewsDetailTopBarListener(DiscoNewsDetailActivity discoNewsDetailActivity) {
        activity = discoNewsDetailActivity;
    }

    @Override
    public void onTopBarRightClick(View v) {
        activity.onClick(v);
    }

    @Override
    public void onTopBarLeftClick(View v) {
        activity.onClick(v);

    }
}
