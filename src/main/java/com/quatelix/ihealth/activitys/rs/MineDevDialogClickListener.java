/*
 * On any dialog button click, opens MineDevContainerActivity on the my-device page.
 * HealthCountActivity's current healthType is passed under arg_param1. The which argument is
 * ignored, so every button acts the same.
 */
package com.quatelix.ihealth.activitys.rs;

import android.content.DialogInterface;
import android.os.Bundle;

class MineDevDialogClickListener implements DialogInterface.OnClickListener {
    final HealthCountActivity activity;
    MineDevDialogClickListener(HealthCountActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        bundle.putString("arg_param1", activity.healthType);
        MineDevContainerActivity.startA(bundle, MineDevContainerActivity.MineDevPageType.MINE_MY_DIVECE_FRAGMENT);
    }
}
