package com.quatelix.ihealth.activitys.rs;

import com.quatelix.ihealth.weiget.RsGroupButtonView;

/**
 * Relays the group key from StepCountActivity2's button bar to its changeFragment, which maps
 * week, mon, year and all to pages.
 */
class StepCountGroupListener implements RsGroupButtonView.GroupButtonClickListener {
    final StepCountActivity2 activity;
    StepCountGroupListener(StepCountActivity2 activity) {
        this.activity = activity;
    }
    @Override
    public void groupBtnClick(String group) {
        activity.changeFragment(group);
    }
}
