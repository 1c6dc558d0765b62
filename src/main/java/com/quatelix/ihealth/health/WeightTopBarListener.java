/*
 * Handles top-bar clicks for the weight page: a left click finishes the activity, and a right
 * click has no effect.
 */
package com.quatelix.ihealth.health;

import android.view.View;

import com.quatelix.ihealth.weiget.RsTopBar;

class WeightTopBarListener implements RsTopBar.TopBarClickListener {
    final  Weight2RsActivity activity;

    WeightTopBarListener(Weight2RsActivity activity) {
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
