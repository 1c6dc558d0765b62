/*
 * Receives one download's HTTP events and copies them into its DownloadInfo, writing each change
 * through DownloadDao and telling DownloadManager's observers.
 */
package com.quatelix.ihealth.software;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class TaskProgressCallback extends RequestCallBack<File> {
	private File file;
	final DownloadManager.DownloadTask task;
	final DownloadManager manager;

	TaskProgressCallback(DownloadManager manager,DownloadManager.DownloadTask task) {
		this.manager = manager;
		this.task = task;
	}

	@Override
	public void onStart() {
		super.onStart();
		task.info.downloadState = DownloadManager.STATE_DOWANLODING;
		DownloadDao.update(task.info);
		manager.notifyStateChanged(task.info);
		file = new File(task.info.path);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		// Every tick updates the row and the observers, but DownloadDao.update signals
		// DOWNLOAD_URI only at zero or full size.
		task.info.currentSize = current;
		DownloadDao.update(task.info);
		manager.notifyProgressChanged(task.info);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		task.info.downloadState = DownloadManager.STATE_ERROR;
		// The partial file is deleted and progress set to zero, so a retry starts from the first
		// byte.
		file.delete();
		task.info.currentSize = 0;
		DownloadDao.update(task.info);
		manager.notifyStateChanged(task.info);
		manager.downloadTasks.remove(task.info.app_id);
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		// the file as finished: renamed by the server's name, or already whole when resumed
		task.info.path = responseInfo.result.getPath();
		// Recording the real file length lets installApp's length check pass; this update notifies
		// DOWNLOAD_URI only when the length equals appSize.
		task.info.currentSize = responseInfo.result.length();
		task.info.downloadState = DownloadManager.STATE_COMPULE;
		DownloadDao.update(task.info);
		manager.notifyStateChanged(task.info);
		manager.downloadTasks.remove(task.info.app_id);
	}
}
