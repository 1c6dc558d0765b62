/*
 * Listens for the broadcasts that MainSportFragment registers in onResume. An update broadcast
 * stores the score it carries, shows its rank text and then saves the fragment's current totals
 * even when no data came with it. A stop broadcast unbinds and stops StepService, doing each step
 * only when the matching flag is set, since unbindService throws for a connection that is not
 * bound.
 */
package com.quatelix.ihealth.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quatelix.ihealth.model.rs.SportResponeData;
import com.quatelix.ihealth.presenter.UserInfoPresenter;

class SportReceiver extends BroadcastReceiver {

	SportReceiver(MainSportFragment fragment) {
		super();
		this.fragment = fragment;
	}

	final MainSportFragment fragment;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (null != intent) {
			String action = intent.getAction();
			if (action != null
					&& action.equals(MainSportFragment.UPDATE_VIEW_REVICE_ACTION)) {
				SportResponeData result = (SportResponeData) intent
						.getSerializableExtra("typeSportResponeData");

				if (result != null) {
					UserInfoPresenter.updateUserScoreInfo(result.score);
					fragment.preRankText.setText(result.per);
				}
				fragment.saveRecord(System.currentTimeMillis(), fragment.steps,
						fragment.calories, fragment.distance,
						MainSportFragment.totalTime);
			} else if (action != null
					&& action.equals(MainSportFragment.STOP_STEPS_SEVER_REVICE_ACTION)) {
				if (fragment.serviceBound) {
					fragment.unbindStepService();
				}
				if (fragment.serviceStarted) {
					fragment.stopStepService();
				}
			}
		}
	}
}
