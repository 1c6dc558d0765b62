/*
 * Handles HealthCountActivity's top bar. The left button closes the activity, and the right one
 * opens a health type dialog set to the activity's current healthType.
 */
package com.quatelix.ihealth.activitys.rs;

import android.view.View;

import com.quatelix.ihealth.weiget.HealthTypeDialog;
import com.quatelix.ihealth.weiget.RsTopBar;

class HealthCountTopBarListener implements RsTopBar.TopBarClickListener {

    final HealthCountActivity activity;

    HealthCountTopBarListener(HealthCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopBarRightClick(View view) {
        // The dialog is created once and stored on the activity. Its type is set again before
        // every show so that it follows any change to healthType.
        if (activity.healthTypeDialog == null) {
            activity.healthTypeDialog = new HealthTypeDialog(activity);
        }
        activity.healthTypeDialog.setHelathType(activity.healthType);
        activity.healthTypeDialog.show();
    }

    @Override
    public void onTopBarLeftClick(View view) {
        activity.finish();
    }

}
