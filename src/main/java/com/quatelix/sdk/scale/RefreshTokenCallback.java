/*
 * Handles the reply to ScaleManager.refreshToken. A non-null result becomes the new token and the
 * stored readings are posted again; a failure or null result only shows a toast.
 */
package com.quatelix.sdk.scale;

import com.lidroid.xutils.exception.HttpException;
import com.quatelix.res.R;
import com.quatelix.ihealth.utils.JsonUtil;
import com.quatelix.ihealth.utils.LogUtil;
import com.quatelix.ihealth.utils.ToastUtil;

class RefreshTokenCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String>{
	
	final ScaleManager scaleManager;
	
	RefreshTokenCallback(ScaleManager scaleManager){
			this.scaleManager = scaleManager;
	}

		@Override
		public void onFailure(HttpException error, String msg) {
			ToastUtil.showShortToast(scaleManager.context, scaleManager.context.getResources().getString(R.string.postdatafail));
		}

		@Override
		public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
			LogUtil.d("", "refresh==getResult==" + JsonUtil.getResult(responseInfo));
			if (JsonUtil.getResult(responseInfo) != null) {
				// The whole result string is used as the token. It is set before postData so that
				// buildPostParams sends it.
				scaleManager.token = JsonUtil.getResult(responseInfo);
				scaleManager.postData();

			} else {
				ToastUtil.showShortToast(scaleManager.context, scaleManager.context.getResources().getString(R.string.analyticalDataFail));
			}

		}
}
