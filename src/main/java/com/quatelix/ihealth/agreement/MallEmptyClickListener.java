/*
 * On a tap of the mall's empty view, rebinds the cached page and sends the mall request again.
 */
package com.quatelix.ihealth.agreement;

import android.view.View;

class MallEmptyClickListener implements View.OnClickListener {
    final DiscoMallFragment mFragment;

    MallEmptyClickListener(DiscoMallFragment discoMallFragment) {
        mFragment = discoMallFragment;
    }

    @Override
    public void onClick(View view) {
        mFragment.loadMallData();
    }
}
