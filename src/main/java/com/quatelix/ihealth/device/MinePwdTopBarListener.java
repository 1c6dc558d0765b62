/*
 * Handles MinePwdFragment's top bar: the left button finishes the host activity, cast to
 * MineContainerActivity, and the right button does nothing.
 */
package com.quatelix.ihealth.device;

import android.view.View;

import com.quatelix.ihealth.activitys.rs.MineContainerActivity;
import com.quatelix.ihealth.weiget.RsTopBar;

class MinePwdTopBarListener implements RsTopBar.TopBarClickListener {

	MinePwdTopBarListener(MinePwdFragment fragment) {
		super();
		this.fragment = fragment;
	}

	final MinePwdFragment fragment;

	@Override
	public void onTopBarRightClick(View view) {

	}

	@Override
	public void onTopBarLeftClick(View view) {
		((MineContainerActivity) fragment.context).finish();
	}
}
