/*
 * A row in the download-management list showing an icon, name, status line, progress bar,
 * ProgressButton and delete icon. refreshView fills in the name and icon. refreshState then
 * derives state and progress the same way as AppDownloadButtonView and sets the status text, bar
 * visibility and button caption. The button's own progress is always 100, so only the bar shows
 * download progress. onClick acts on the stored state, and the delete icon posts the app's app_id
 * on the default EventBus. refreshState must run before any click, since it sets downloadManager
 * and state.
 */
package com.quatelix.ihealth.software;

import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quatelix.ihealth.base.ItemViewHolder;
import com.quatelix.ihealth.model.AppListBean;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.ImageLoaderHelper;
import com.theme.assist.R;

import de.greenrobot.event.EventBus;

public class AppManageItemView extends ItemViewHolder<AppListBean.AppInfo> implements View.OnClickListener {

	private ProgressButton downloadButton;
	private TextView nameText;
	private ImageView deleteButton;
	private ImageView icon;
	private TextView sizeText;
	private ProgressBar progressBar;

	private ImageLoaderHelper imageLoader;

	/**
	 * The image loader is supplied by the caller, so many rows can share one.
	 */
	public AppManageItemView(ImageLoaderHelper helper) {
		this.imageLoader = helper;
	}

	@Override
	public View initView() {
		View view = View.inflate(AppContext.getContext(), R.layout.disco_software_manager_list_item, null);
		downloadButton = (ProgressButton) view.findViewById(R.id.tv_software_download_btn);
		nameText = (TextView) view.findViewById(R.id.tv_software_app_name);
		icon = (ImageView) view.findViewById(R.id.iv_software_app_icon);
		sizeText = (TextView) view.findViewById(R.id.tv_software_app_size);
		progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
		deleteButton = (ImageView) view.findViewById(R.id.iv_software_delete_btn);
		bindListeners();
		return view;
	}

	private void bindListeners() {
		downloadButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}

	@Override
	public void refreshView() {
		AppListBean.AppInfo appInfo = getT();
		nameText.setText(appInfo.name);
		// This placeholder never stays on screen, because every case in refreshState's switch
		// overwrites sizeText.
		sizeText.setText("等待安装");
		imageLoader.display(icon, appInfo.icon_url);
		refreshState();
	}

	private DownloadManager downloadManager;
	private float progress;
	private int state;
	/**
	 * Kept as a field so that the downloading case can format the current and total sizes.
	 */
	private DownloadInfo downloadInfo;

	public void refreshState() {
		if (downloadManager == null) {
			downloadManager = DownloadManager.getInstance();
		}
		downloadInfo = downloadManager.getDownloadInfo(data);
		SysContainAppInfo appInfo = InstalledAppDao.findByPkg(data.packagename);

		if (downloadInfo != null) {
			state = downloadInfo.downloadState;
			// Fraction of the download done, from 0 to 1; for example, 1.5 MB of 6 MB gives 0.25,
			// which the bar shows as 25.
			progress = (float) downloadInfo.currentSize / downloadInfo.appSize;
		} else {
			state = DownloadManager.STATE_NORMAL;
			progress = 0;
		}

		// An installed app overrides any download record. A record in STATE_OPEN for an app that
		// is not installed is shown as downloaded and waiting to be installed.
		if (appInfo != null) {// 已安装的情况下
			state = DownloadManager.STATE_OPEN;
			progress = 0;
		} else if (downloadInfo != null && downloadInfo.downloadState == DownloadManager.STATE_OPEN) {// 已经下载好的情况下
			state = DownloadManager.STATE_COMPULE;
			progress = (float) downloadInfo.currentSize / downloadInfo.appSize;
		}
		
		switch (state) {
		case DownloadManager.STATE_NORMAL:// 未下载
			progressBar.setVisibility(View.INVISIBLE);
			sizeText.setText("未下载");
			downloadButton.setmContent(AppContext.getString(R.string.app_state_download));
			downloadButton.setmProgress(100);
			break;
		case DownloadManager.STATE_WAITING:// 等待
			progressBar.setVisibility(View.INVISIBLE);
			sizeText.setText("等待任务开始....");
			downloadButton.setmContent(AppContext.getString(R.string.app_state_waiting));
			downloadButton.setmProgress(100);
			break;
		case DownloadManager.STATE_DOWANLODING:// 下载中
			progressBar.setVisibility(View.VISIBLE);
			// Both byte counts are turned into readable sizes by Formatter.formatFileSize and put
			// into the app_current_size template; the button caption carries the percent instead.
			sizeText.setText(String.format(AppContext.getString(R.string.app_current_size), Formatter
					.formatFileSize(AppContext.getContext(), downloadInfo.currentSize), Formatter.formatFileSize(
					AppContext.getContext(), downloadInfo.appSize)));
			progressBar.setProgress((int) (progress * 100));
			downloadButton.setmContent(((int) (progress * 100)) + "%");
			downloadButton.setmProgress(100);
			break;
		case DownloadManager.STATE_PAUSE:// 暂停
			progressBar.setVisibility(View.VISIBLE);
			sizeText.setText("已暂停");
			progressBar.setProgress((int) (progress * 100));
			downloadButton.setmContent(AppContext.getString(R.string.app_state_paused));
			downloadButton.setmProgress(100);
			break;
		case DownloadManager.STATE_ERROR:// 出错
			sizeText.setText("任务出错");
			progressBar.setVisibility(View.INVISIBLE);
			downloadButton.setmContent(AppContext.getString(R.string.app_state_error));
			downloadButton.setmProgress(100);
			break;
		case DownloadManager.STATE_OPEN:// 已安装
			sizeText.setText("已安装");
			progressBar.setVisibility(View.INVISIBLE);
			downloadButton.setmContent(AppContext.getString(R.string.app_state_open));
			downloadButton.setmProgress(100);
			break;
		case DownloadManager.STATE_COMPULE:// 已下载未安装
			sizeText.setText("等待安装");
			progressBar.setVisibility(View.INVISIBLE);
			downloadButton.setmContent(AppContext.getString(R.string.app_state_downloaded));
			downloadButton.setmProgress(100);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_software_download_btn) {
			// The same state-to-action table as AppDownloadButtonView: start or resume, pause,
			// install, or open.
			switch (state) {
			case DownloadManager.STATE_NORMAL:
			case DownloadManager.STATE_PAUSE:
			case DownloadManager.STATE_ERROR:
				downloadManager.download(getT());
				break;
			case DownloadManager.STATE_WAITING:
			case DownloadManager.STATE_DOWANLODING:
				downloadManager.pause(getT());
				break;
			case DownloadManager.STATE_COMPULE:
				downloadManager.install(getT());
				break;
			case DownloadManager.STATE_OPEN:
				downloadManager.open(getT());
				break;
			}
		} else if (v.getId() == R.id.iv_software_delete_btn) {
			// The event is the bare app_id String, so the row itself removes nothing; a subscriber
			// to String events on the default bus decides what deleting means.
			EventBus.getDefault().post(getT().app_id);
		}
	}
}
