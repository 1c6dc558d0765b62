/*
 * Dialog button handler that, when clicked, starts an AppManageActivity2 CancelTasksTask over the
 * unfinished downloads it was built with; the list is held as given and not copied.
 */
package com.quatelix.ihealth.software;

import android.content.DialogInterface;

import java.util.List;

class ClearConfirmListener implements DialogInterface.OnClickListener {
	final AppManageActivity2 activity;
	private final List<DownloadInfo> apps;

	ClearConfirmListener(AppManageActivity2 appManageActivity2, List<DownloadInfo> unFinishApps) {
		this.activity= appManageActivity2;
		this.apps = unFinishApps;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.new CancelTasksTask(apps).execute();
	}
}
