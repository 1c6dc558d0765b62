/*
 * Binds one AppInfo to a list row and drives its ProgressButton from the stored download and
 * install records. refreshView fills in the text and icon, then refreshState picks a display state
 * and progress from DownloadDao and InstalledAppDao. onClick turns that same state into a
 * DownloadManager call. It relies on refreshState having run, because refreshState sets both the
 * manager and the state the click acts on.
 */
package com.quatelix.ihealth.software;

import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatelix.ihealth.base.ItemViewHolder;
import com.quatelix.ihealth.model.AppListBean.AppInfo;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.FormatUtil;
import com.quatelix.ihealth.utils.ImageLoaderHelper;
import com.theme.assist.R;

public class SoftwareItemHolder extends ItemViewHolder<AppInfo> implements View.OnClickListener {
	
	private ProgressButton downloadButton;
	private TextView nameView;
	private ImageView iconView;
	private TextView descView;
	private TextView sizeView;

	private DownloadManager downloadManager;
	
	/**
	 * The state last shown on the button, recomputed on each refreshState.
	 */
	private int downloadState;
	/**
	 * Fraction of the download completed, multiplied by 100 before it is shown.
	 */
	private float progress;
	private ImageLoaderHelper imageLoader;

	public SoftwareItemHolder(ImageLoaderHelper imageLoader) {
		this.imageLoader = imageLoader;
	}

	@Override
	public View initView() {
		View view = View.inflate(AppContext.getContext(), R.layout.disco_software_list_item, null);
		downloadButton = (ProgressButton) view.findViewById(R.id.tv_software_download_btn);
		nameView = (TextView) view.findViewById(R.id.tv_software_app_name);
		iconView = (ImageView) view.findViewById(R.id.iv_software_app_icon);
		descView = (TextView) view.findViewById(R.id.tv_software_app_dis);
		sizeView = (TextView) view.findViewById(R.id.tv_software_app_size);
		bindClickListener();
		return view;
	}

	private void bindClickListener() {
		downloadButton.setOnClickListener(this);
	}

	@Override
	public void refreshView() {
		AppInfo app = getT();
		nameView.setText(app.name);
		descView.setText(app.short_description);
		// The format string receives the formatted download count and the app size converted by
		// Formatter.formatFileSize into a readable unit.
		sizeView.setText(String.format(AppContext.getString(R.string.app_downloadnum_size), FormatUtil.formatNum(app.downloadnum),Formatter.formatFileSize(AppContext.getContext(), app.app_size)));
		
		imageLoader.display(iconView, app.icon_url);

		refreshState();
	}

	public void refreshState() {
		if (downloadManager == null)
			downloadManager = DownloadManager.getInstance();
		// Read from the database on every refresh, so the row reflects the latest persisted state
		// rather than cached fields.
		DownloadInfo downloadInfo = downloadManager.getDownloadInfo(data);
		SysContainAppInfo sysContainAppInfo = InstalledAppDao.findByPkg(data.packagename);
		if (downloadInfo != null) {
			downloadState = downloadInfo.downloadState;
			// For example, 3000000 of 12000000 bytes gives 0.25, shown as 25. A zero appSize with
			// a zero currentSize gives NaN, which the int cast turns into 0.
			progress = (downloadInfo.currentSize / (float)downloadInfo.appSize);
		} else {
			downloadState =DownloadManager.STATE_NORMAL;
			progress = 0;
		}
		// An installed package always shows Open; a record left at STATE_OPEN after the app is
		// gone falls back to the download label.
		if (sysContainAppInfo != null) {
			downloadState =DownloadManager.STATE_OPEN;
			progress = 0;
		} 
		else if(downloadInfo != null && downloadInfo.downloadState == DownloadManager.STATE_OPEN){
			downloadState =DownloadManager.STATE_NORMAL;
			progress = 0;
		}
		// Every case sets its label and the same progress value; only the downloading case shows
		// the percentage as text.
		switch (downloadState) {
		case DownloadManager.STATE_PAUSE:
			downloadButton.setmContent(AppContext.getString(R.string.app_state_paused));
			downloadButton.setmProgress((int)(progress * 100));
			
			break;
		case DownloadManager.STATE_ERROR:
			downloadButton.setmContent(AppContext.getString(R.string.app_state_error));
			downloadButton.setmProgress((int)(progress * 100));
			
			break;
		case DownloadManager.STATE_DOWANLODING:
			downloadButton.setmContent(((int) (progress * 100)) + "%");
			downloadButton.setmProgress((int)(progress * 100));
			
			break;
		case DownloadManager.STATE_WAITING:
			downloadButton.setmContent(AppContext.getString(R.string.app_state_waiting));
			downloadButton.setmProgress((int)(progress * 100));
			
			break;
		case DownloadManager.STATE_COMPULE:
			downloadButton.setmContent(AppContext.getString(R.string.app_state_downloaded));
			downloadButton.setmProgress((int)(progress * 100));
			
			break;
		case DownloadManager.STATE_NORMAL:
			downloadButton.setmContent(AppContext.getString(R.string.app_state_download));
			downloadButton.setmProgress((int)(progress * 100));
			
			break;
		case DownloadManager.STATE_OPEN:
			downloadButton.setmContent(AppContext.getString(R.string.app_state_open));
			downloadButton.setmProgress((int)(progress * 100));
			
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_software_download_btn:
			// Normal, error and paused start or resume a download; waiting and downloading pause
			// it; finished installs; open launches the app.
			switch (downloadState) {
				case DownloadManager.STATE_NORMAL:
				case DownloadManager.STATE_ERROR:
				case DownloadManager.STATE_PAUSE:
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
				default:
					break;
			}
			break;
		}
	}

}
