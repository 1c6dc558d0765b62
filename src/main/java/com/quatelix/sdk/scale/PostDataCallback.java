/*
 * Handles the body server's reply to ScaleManager.postData. A failed request or a null result only
 * shows a toast. A result equal to the server's token-expired reply starts refreshToken, whose
 * callback posts the data again. Any other result is read as a BodyResult, and all of its
 * measurements are handed to the listener in one backResult call.
 */
package com.quatelix.sdk.scale;

import com.lidroid.xutils.exception.HttpException;
import com.quatelix.res.R;
import com.quatelix.sdk.ble.scale.model.BodyResult;
import com.quatelix.ihealth.utils.JsonUtil;
import com.quatelix.ihealth.utils.LogUtil;
import com.quatelix.ihealth.utils.ToastUtil;

class PostDataCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String>{
	
	
	final ScaleManager scaleManager;
	
	PostDataCallback(ScaleManager scaleManager){
			this.scaleManager = scaleManager;
	}
		

		@Override
		public void onFailure(HttpException error, String msg) {
			ToastUtil.showShortToast(scaleManager.context, scaleManager.context.getResources().getString(R.string.postdatafail));
		
		}

		@Override
		public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
			LogUtil.d("", "postData==getResult==" + JsonUtil.getResult(responseInfo));
			if (JsonUtil.getResult(responseInfo) != null) {
				// This is an exact, case-sensitive comparison with the expiry reply.
				if (JsonUtil.getResult(responseInfo).equals("token过期") ) {
					scaleManager.refreshToken();
				} else {
					BodyResult bodyResult = (BodyResult) JsonUtil.jsonToBean(JsonUtil.getResult(responseInfo), BodyResult.class);
					// Arguments are passed by position, so reordering them changes which value the
					// listener receives as which.
					scaleManager.listener.backResult(bodyResult.getAge(), bodyResult.getGender(),bodyResult.getWeight(),bodyResult.getHeight(),bodyResult.getBmi()
							,bodyResult.getBodyfat(),bodyResult.getBodyfatrate(),bodyResult.getFatfreemass(),bodyResult.getWatercontent()
							,bodyResult.getWatercontentrate(),bodyResult.getVisceralfatindex(),bodyResult.getBonemass(),bodyResult.getMusclemass()
							,bodyResult.getBasalmetabolicrate(),bodyResult.getBfmt(),bodyResult.getBfmal(),bodyResult.getBfmar(),bodyResult.getBfmll()
							,bodyResult.getBfmlr(),bodyResult.getLmt(),bodyResult.getLmal(),bodyResult.getLmar(),bodyResult.getLmll(),bodyResult.getLmlr());
				
					
				}
				
			} else {
				ToastUtil.showShortToast(scaleManager.context, scaleManager.context.getResources().getString(R.string.analyticalDataFail));
				
			}

		}
}
