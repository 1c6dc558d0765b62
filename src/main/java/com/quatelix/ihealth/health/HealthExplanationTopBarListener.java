/*
 * Handles top-bar clicks for the medical explanation page: a left click finishes that activity,
 * and a right click does nothing.
 */
package com.quatelix.ihealth.health;

import android.view.View;

import com.quatelix.ihealth.weiget.RsTopBar;

class HealthExplanationTopBarListener implements RsTopBar.TopBarClickListener {
    final  HealthMedicalExplanationActivity2 activity;

    HealthExplanationTopBarListener(HealthMedicalExplanationActivity2 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTopBarLeftClick(View leftView) {
        activity.finish();
    }

    @Override
    public void onTopBarRightClick(View rightView) {

    }
}
