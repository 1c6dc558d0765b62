/*
 * Forwards each successful reply body to the owning step page's handleReply, which parses, shows
 * and may cache it.
 */
package com.quatelix.ihealth.device;

import com.quatelix.ihealth.base.JsonResponseCallback;

class StepCountCallback extends JsonResponseCallback {

	StepCountCallback(StepCountBaseFragment fragment) {
		super();
		this.fragment = fragment;
	}

	final StepCountBaseFragment fragment;

	@Override
	public void onSuccess(String json) {
		fragment.handleReply(json);
	}
}
