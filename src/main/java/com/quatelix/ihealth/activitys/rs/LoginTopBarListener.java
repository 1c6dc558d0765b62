/*
 * Top bar handler for LoginContainerActivity: the left button finishes the activity and the right
 * button has no action.
 */
package com.quatelix.ihealth.activitys.rs;

import android.view.View;

import com.quatelix.ihealth.weiget.RsTopBar;

class LoginTopBarListener implements RsTopBar.TopBarClickListener {

    final LoginContainerActivity activity;

    LoginTopBarListener(LoginContainerActivity activity) {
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
