/*
 * Top bar handler for StepCountActivity2: the left button closes the screen and the right button
 * does nothing.
 */
package com.quatelix.ihealth.activitys.rs;

import android.view.View;

import com.quatelix.ihealth.weiget.RsTopBar;

class StepCountTopBarListener implements RsTopBar.TopBarClickListener {

    final StepCountActivity2 activity;

    StepCountTopBarListener(StepCountActivity2 activity) {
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
