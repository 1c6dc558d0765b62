/*
 * Passes the text of a successful detail request to AppDetailsActivity2.showDetail; on failure it
 * only prints the stack trace and logs the message, so the screen is left unchanged.
 */
package com.quatelix.ihealth.software;

import com.lidroid.xutils.exception.HttpException;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.utils.LogUtil;

class AppDetailsCallback extends JsonResponseCallback {
	final AppDetailsActivity2 activity;

	AppDetailsCallback(AppDetailsActivity2 detailsActivity2) {
		this.activity = detailsActivity2;
	}

	@Override
	public void onSuccess(String response) {
		activity.showDetail(response);// 展示详情
	}


	@Override
	public void onFailure(HttpException error, String msg) {
		error.printStackTrace();
		LogUtil.d(" >>>>> 请求失败 " + msg);
	}
}
