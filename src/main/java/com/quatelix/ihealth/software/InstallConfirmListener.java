/*
 * Handles the positive button of the offline install dialog in DownloadManager.install; pressing
 * it runs installApp for the captured AppInfo whatever the network state.
 */
package com.quatelix.ihealth.software;

import android.content.DialogInterface;

import com.quatelix.ihealth.model.AppListBean.AppInfo;

class InstallConfirmListener implements DialogInterface.OnClickListener {
	private final AppInfo appInfo;
	final DownloadManager manager;

	InstallConfirmListener(DownloadManager manager, AppInfo appInfo) {
		this.manager = manager;
		this.appInfo = appInfo;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		manager.installApp(appInfo);
		
	}
}
