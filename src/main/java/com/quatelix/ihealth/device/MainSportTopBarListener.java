/*
 * Handles the sport tab's top bar, where both buttons send a logged-out user to gotoLogin. When
 * the user is logged in, the right button builds a sport ShareDialog, and the left button opens
 * the latest-rank page in MineContainerActivity with no bundle and records the sport_newLevel
 * analytics event.
 */
package com.quatelix.ihealth.device;

import android.view.View;

import com.quatelix.ihealth.activitys.rs.MineContainerActivity;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.bluetooth.AnalyticsManager;
import com.quatelix.ihealth.weiget.RsTopBar;
import com.quatelix.ihealth.weiget.ShareDialog;

class MainSportTopBarListener implements RsTopBar.TopBarClickListener {

	MainSportTopBarListener(MainSportFragment fragment) {
		super();
		this.fragment = fragment;
	}

	final MainSportFragment fragment;

	@Override
	public void onTopBarRightClick(View view) {
		if (!AppPreferences.getIsLogin()) {
			fragment.gotoLogin();
		} else {
			new ShareDialog(fragment.context).setShareType(ShareDialog.ShareType.SHARE_SPORT);
		}

	}

	@Override
	public void onTopBarLeftClick(View view) {
		if (!AppPreferences.getIsLogin()) {
			fragment.gotoLogin();
		} else {
			MineContainerActivity
					.startA(
							null,
							MineContainerActivity.MinePageType.MINE_LATEST_RANK_FRAMENT);
			AnalyticsManager.getInstance().onEvent(fragment.context, "sport_newLevel");					
		}
	}
}
