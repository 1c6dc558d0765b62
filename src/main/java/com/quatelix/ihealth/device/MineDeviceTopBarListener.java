/*
 * Handles top-bar clicks for MineDeviceFragment. The left button finishes the host activity, which
 * must be a MineDevContainerActivity, and the right button does nothing.
 */
package com.quatelix.ihealth.device;

import android.view.View;

import com.quatelix.ihealth.activitys.rs.MineDevContainerActivity;
import com.quatelix.ihealth.weiget.RsTopBar;

class MineDeviceTopBarListener implements RsTopBar.TopBarClickListener {
    final MineDeviceFragment owner;

    MineDeviceTopBarListener(MineDeviceFragment mineDeviceFragment) {
        owner = mineDeviceFragment;
    }

    @Override
    public void onTopBarLeftClick(View v) {
        ((MineDevContainerActivity) owner.context).finish();
    }

    @Override
    public void onTopBarRightClick(View v) {

    }
};
