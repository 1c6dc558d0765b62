/*
 * Passes the group key picked on the button bar straight to MainLoginActivity.changeFragment,
 * which chooses the page to show.
 */
package com.quatelix.ihealth.activitys.rs;

import com.quatelix.ihealth.weiget.RsGroupButtonView;

class MainLoginGroupListener implements RsGroupButtonView.GroupButtonClickListener {
    final MainLoginActivity activity;
    MainLoginGroupListener(MainLoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public void groupBtnClick(String group) {
        activity.changeFragment(group);
    }
}
