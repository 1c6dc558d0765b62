/*
 * Handles MineLatestRankFragment's top bar: the left button finishes the hosting activity, which
 * must be a MineContainerActivity, and the right button does nothing.
 */
package com.quatelix.ihealth.device;

import android.view.View;

import com.quatelix.ihealth.activitys.rs.MineContainerActivity;
import com.quatelix.ihealth.weiget.RsTopBar;

class RankTopBarListener implements RsTopBar.TopBarClickListener{
	final  MineLatestRankFragment fragment;
	RankTopBarListener(MineLatestRankFragment fragment){
		this.fragment  = fragment;
	}
	
	@Override
	public void onTopBarRightClick(View view) {
		
	}

	@Override
	public void onTopBarLeftClick(View view) {
        ((MineContainerActivity) fragment.context).finish();
	}

}
