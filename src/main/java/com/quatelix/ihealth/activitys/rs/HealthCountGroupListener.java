/*
 * Forwards the group key picked on a group button bar, unchanged, to
 * HealthCountActivity.changeFragment, so the activity decides which page shows.
 */
package com.quatelix.ihealth.activitys.rs;

import com.quatelix.ihealth.weiget.RsGroupButtonView;

class HealthCountGroupListener implements RsGroupButtonView.GroupButtonClickListener {
    final HealthCountActivity activity;
    HealthCountGroupListener(HealthCountActivity activity) {
        this.activity = activity;
    }
    @Override
    public void groupBtnClick(String group) {
        activity.changeFragment(group);
    }
}
