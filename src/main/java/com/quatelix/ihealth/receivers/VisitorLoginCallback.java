/*
 * Passes the visitor login result back to RsMainService. A successful body goes to parseData. On
 * failure it starts step counting and the alarms directly, so they run even when the login request
 * fails.
 */
package com.quatelix.ihealth.receivers;

import com.lidroid.xutils.exception.HttpException;
import com.quatelix.ihealth.base.JsonResponseCallback;

class VisitorLoginCallback extends JsonResponseCallback{
	final RsMainService service;

	VisitorLoginCallback(RsMainService service) {
		this.service = service;
	}

	@Override
	public void onSuccess(String response) {
		service.parseData(response);
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		service.startStepService();
		service.scheduleAlarms();
	}
}
