/*
 * Routes a child's click back into its RsGroupButtonView.
 */
package com.quatelix.ihealth.weiget;

import android.view.View;

/**
 * Click on one button of a RsGroupButtonView: its tag is the code; the group repaints with that
 * code selected and tells its listener.
 */
class ButtonClickListener implements View.OnClickListener {
	final RsGroupButtonView group;

	ButtonClickListener(RsGroupButtonView group) {
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		String code = (String) v.getTag();
		// Writes straight into the group's package-private field, then repaints before notifying,
		// so the listener runs with the new selection already shown.
		group.selectedCode = code;
		group.refreshButtons();
		if (group.btnItemOnClickListener != null) {
			group.btnItemOnClickListener.groupBtnClick(code);
		}
	}
}
