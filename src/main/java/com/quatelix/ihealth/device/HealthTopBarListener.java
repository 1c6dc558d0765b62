/*
 * Top-bar clicks for MainHealthFragment: the left button does nothing, and the right one builds a
 * ShareDialog from the fragment's context with the health share type.
 */
package com.quatelix.ihealth.device;

import android.view.View;

import com.quatelix.ihealth.weiget.RsTopBar;
import com.quatelix.ihealth.weiget.ShareDialog;

class HealthTopBarListener implements RsTopBar.TopBarClickListener {
    final MainHealthFragment mFragment;

    HealthTopBarListener(MainHealthFragment mainHealthFragment) {
        mFragment = mainHealthFragment;
    }

    @Override
    public void onTopBarLeftClick(View view) {
    }

    @Override
    public void onTopBarRightClick(View view) {
        new ShareDialog(mFragment.context)
                .setShareType(ShareDialog.ShareType.SHARE_HEALTH);
    }
}
