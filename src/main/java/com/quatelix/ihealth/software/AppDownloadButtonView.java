/*
 * A list-item holder whose whole view is one ProgressButton showing an app's download state.
 * refreshView works out a state and a progress from the DownloadManager record and the
 * installed-app table. onClick uses the stored state to choose download, pause, open or install,
 * so a refresh must run before a click. Between startObser and stopObser, download events for the
 * same app_id post a RefreshRunnable through AppContext.post, which redraws the button. Callers
 * should pair every startObser with stopObser.
 */
package com.quatelix.ihealth.software;

import android.view.View;

import com.quatelix.ihealth.base.ItemViewHolder;
import com.quatelix.ihealth.model.AppListBean;
import com.quatelix.ihealth.utils.AppContext;
import com.theme.assist.R;

public class AppDownloadButtonView extends ItemViewHolder<AppListBean.AppInfo> implements
		View.OnClickListener, DownloadManager.DownloadObserver {
	private ProgressButton button;// 下载按钮
	private DownloadManager downloadManager;
	/**
	 * Fraction of the download done, currentSize / appSize, shown as a whole percent; 3 MB of 12
	 * MB gives 0.25 and 25%.
	 */
	private float progress;// 完成程度
	/**
	 * State from the last refresh; onClick acts on it, not on a fresh lookup.
	 */
	private int state;// 状态

	@Override
	public View initView() {
		button = new ProgressButton(AppContext.getContext());
		bindClick();
		return button;
	}

	private void bindClick() {
		button.setOnClickListener(this);
	}

	@Override
	public void refreshView() {
		refreshState();
	}

	private void refreshState() {
		// The manager is fetched on the first refresh; onClick uses this field, so it relies on
		// that refresh having run.
		if (downloadManager == null) {
			downloadManager = DownloadManager.getInstance();
		}
		DownloadInfo downloadInfo = downloadManager.getDownloadInfo(data);// 可从downloadInfo获取进度，并更改按钮状态
		SysContainAppInfo appInfo = InstalledAppDao.findByPkg(data.packagename);

		if (downloadInfo != null) {
			state = downloadInfo.downloadState;
			progress = (float) downloadInfo.currentSize
					/ downloadInfo.appSize;
		} else {
			state = DownloadManager.STATE_NORMAL;
			progress = 0;
		}

		// An installed app always shows as openable, whatever its download record says. A record
		// in STATE_OPEN for an app that is not installed becomes STATE_COMPULE, so a click
		// installs it instead of opening it.
		if (appInfo != null) {// 已安装的情况下,状态设置为已安装
			state = DownloadManager.STATE_OPEN;
			progress = 0;
		} else if (downloadInfo != null
				&& downloadInfo.downloadState == DownloadManager.STATE_OPEN) {// 已经下载好的情况下，设置为下载完成状态
			state = DownloadManager.STATE_COMPULE;
			progress = (float) downloadInfo.currentSize
					/ downloadInfo.appSize;
		}

		// Every case sets both the caption and the button's percent; only the downloading case
		// shows the number itself as the caption.
		switch (state) {
		case DownloadManager.STATE_NORMAL:// 未下载

			button.setmContent(AppContext.getString(R.string.app_state_download));
			button.setmProgress((int) (progress * 100));
			break;
		case DownloadManager.STATE_WAITING:// 等待
			button.setmContent(AppContext.getString(R.string.app_state_waiting));
			button.setmProgress((int) (progress * 100));
			break;
		case DownloadManager.STATE_DOWANLODING:// 下载中
			button.setmContent(((int) (progress * 100)) + "%");
			button.setmProgress((int) (progress * 100));
			break;
		case DownloadManager.STATE_PAUSE:// 暂停
			button.setmContent(AppContext.getString(R.string.app_state_paused));
			button.setmProgress((int) (progress * 100));
			break;
		case DownloadManager.STATE_ERROR:// 出错
			button.setmContent(AppContext.getString(R.string.app_state_error));
			button.setmProgress((int) (progress * 100));
			break;
		case DownloadManager.STATE_OPEN:// 已安装
			button.setmContent(AppContext.getString(R.string.app_state_open));
			button.setmProgress((int) (progress * 100));
			break;
		case DownloadManager.STATE_COMPULE:// 已下载未安装
			button.setmContent(AppContext.getString(R.string.app_state_downloaded));
			button.setmProgress((int) (progress * 100));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (state) {// 不同的状态下按钮事件会不同哦
		case DownloadManager.STATE_NORMAL:
		case DownloadManager.STATE_PAUSE:
		case DownloadManager.STATE_ERROR:// 未下载，暂停，出错状态可以下载
			downloadManager.download(getT());
			break;
		case DownloadManager.STATE_WAITING:
		case DownloadManager.STATE_DOWANLODING:// 等待，下载中状态下可以暂停
			downloadManager.pause(getT());
			break;
		case DownloadManager.STATE_OPEN:// 如果安装直接打开
			downloadManager.open(getT());
			break;
		case DownloadManager.STATE_COMPULE:
			downloadManager.install(getT());
			break;
		}
	}

	// 注册下载监听
	public void startObser() {
		DownloadManager.getInstance().registDownloadObser(this);
	}

	// 注销对应的接口
	public void stopObser() {
		DownloadManager.getInstance().unregistDownloadObser(this);
	}

	@Override
	public void onDownloadStateChanged(DownloadInfo currentInfo) {
		onDownloadUpdate(currentInfo);
	}

	private void onDownloadUpdate(DownloadInfo info) {// 通过比较app_id判断是否为当前应用
		// Events for any download reach this observer; only those whose app_id matches this
		// holder's app trigger a redraw.
		if (getT().app_id.equals(info.app_id)) {
			// The redraw is posted through AppContext rather than run directly in the callback.
			AppContext.post(new RefreshRunnable(AppDownloadButtonView.this));
		}
	}

	@Override
	public void onDownloadProgressChanged(DownloadInfo info) {
		onDownloadUpdate(info);
	}
}
