/*
 * Sends top bar back clicks of UserContainerActivity to its current fragment's finish instead of
 * closing the activity. Nothing happens if no fragment is set, and the right button has no action.
 */
package com.quatelix.ihealth.activitys.rs;

import android.view.View;

import com.quatelix.ihealth.weiget.RsTopBar;

class UserTopBarListener implements RsTopBar.TopBarClickListener {

    final UserContainerActivity activity;

    UserTopBarListener(UserContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopBarRightClick(View view) {
    }

    @Override
    public void onTopBarLeftClick(View view) {
        if(activity.currentFragment != null){
            activity.currentFragment.finish();
        }
    }
}
