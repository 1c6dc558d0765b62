/*
 * Click handler that finishes the AppDetailsActivity2 it was given, closing that screen.
 */
package com.quatelix.ihealth.software;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final AppDetailsActivity2 activity;

	CloseClickListener(AppDetailsActivity2 detailsActivity2) {
		this.activity = detailsActivity2;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
