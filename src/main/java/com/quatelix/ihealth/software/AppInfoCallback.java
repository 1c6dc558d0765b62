/*
 * Handles the reply that DownloadManager.download requests when AppInfoDao lacks the package: it
 * logs the raw JSON, parses it into an AppDownloadBean and saves it through AppInfoDao.
 */
package com.quatelix.ihealth.software;

import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.model.AppDownloadBean;
import com.quatelix.ihealth.utils.JsonUtil;
import com.quatelix.ihealth.utils.LogUtil;

class AppInfoCallback extends JsonResponseCallback {
	@Override
	public void onSuccess(String str) {
		LogUtil.d(" xyz DownloadInfo str" + str);
		AppDownloadBean appDownloadBean = JsonUtil.json2Bean(str, AppDownloadBean.class);
		AppInfoDao.save(appDownloadBean);
	}
}
