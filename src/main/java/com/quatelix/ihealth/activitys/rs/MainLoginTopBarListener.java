/*
 * Top bar handler for MainLoginActivity: the left button finishes the activity and the right
 * button does nothing.
 */
package com.quatelix.ihealth.activitys.rs;

import android.view.View;

import com.quatelix.ihealth.weiget.RsTopBar;

class MainLoginTopBarListener implements RsTopBar.TopBarClickListener {

    final MainLoginActivity activity;

    MainLoginTopBarListener(MainLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopBarRightClick(View view) {
    }

    @Override
    public void onTopBarLeftClick(View view) {
        activity.finish();
    }
}
