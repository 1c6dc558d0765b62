/*
 * Closes the device page's host activity when the top bar's left button is pressed, and ignores
 * the right button.
 */
package com.quatelix.ihealth.device;

import android.view.View;

import com.quatelix.ihealth.activitys.rs.MineDevContainerActivity;
import com.quatelix.ihealth.weiget.RsTopBar;

class LinkDeviceTopBarListener implements RsTopBar.TopBarClickListener {
    final LinkDeviceFragment fragment;

    LinkDeviceTopBarListener(LinkDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTopBarRightClick(View v) {

    }

    /**
     * The fragment's context is cast to MineDevContainerActivity, so this listener needs that
     * activity as host.
     */
    @Override
    public void onTopBarLeftClick(View v) {
        ((MineDevContainerActivity) fragment.context).finish();
    }
}
