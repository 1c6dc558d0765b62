/*
 * Logs a successful report reply and passes it to AppReportService2.handleResponse; on failure
 * only the stack trace is printed, and the service is never told about that request.
 */
package com.quatelix.ihealth.software;

import com.lidroid.xutils.exception.HttpException;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.utils.LogUtil;

class AppReportCallback extends JsonResponseCallback {
	final AppReportService2 service;

	AppReportCallback(AppReportService2 appReportService) {
		this.service = appReportService;
	}

	@Override
	public void onSuccess(String response) {
		LogUtil.d("dev   appreport service 成功  " +  response);
		service.handleResponse(response);
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		error.printStackTrace();
	}
}
