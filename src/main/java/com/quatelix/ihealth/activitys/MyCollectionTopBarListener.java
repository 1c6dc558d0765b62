/*
 * Handles the top bar of MyCollectionActivity2: a left-button click closes the activity, and a
 * right-button click does nothing.
 */
package com.quatelix.ihealth.activitys;

import android.view.View;

import com.quatelix.ihealth.weiget.RsTopBar;

class MyCollectionTopBarListener implements RsTopBar.TopBarClickListener {
    final MyCollectionActivity2 activity;

    MyCollectionTopBarListener(MyCollectionActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onTopBarRightClick(View v) {
    }

    @Override
    public void onTopBarLeftClick(View v) {
        activity.finish();
    }
}
