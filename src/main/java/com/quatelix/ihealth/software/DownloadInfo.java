/*
 * Holds one app download's persisted state, keyed by app_id, and builds a fresh record from a
 * listed AppInfo.
 */
package com.quatelix.ihealth.software;

import com.lidroid.xutils.db.annotation.Id;
import com.quatelix.ihealth.model.AppListBean.AppInfo;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.FileUtil;

public class DownloadInfo {
	@Id
	public String app_id;

	public String appName;
	public String appVersion;
	/**
	 * appSize and currentSize are byte counts: SoftwareItemHolder divides them for the progress
	 * bar, and installApp compares currentSize with the file length.
	 */
	public long appSize = 0;
	public long currentSize = 0;
	/**
	 * Holds one of the DownloadManager STATE_ constants; clone starts every record at
	 * STATE_NORMAL.
	 */
	public int downloadState = 0;
	public String url;
	public String pkgName;
	public String path;
	public String icon_url;

	@Override
	public String toString() {
		return "DownloadInfo [app_id=" + app_id + ", appName=" + appName + ", appSize=" + appSize
				+ ", currentSize=" + currentSize + ", downloadState=" + downloadState + ", url=" + url + ", path="
				+ path + "]";
	}

	public static DownloadInfo clone(AppInfo info) {
		DownloadInfo downloadInfo = new DownloadInfo();
		downloadInfo.app_id = info.app_id;
		downloadInfo.pkgName = info.packagename;
		downloadInfo.appName = info.name;
		downloadInfo.appSize = info.app_size;
		downloadInfo.currentSize = 0;
		downloadInfo.downloadState = DownloadManager.STATE_NORMAL;
		downloadInfo.url = info.appurl;
		downloadInfo.appVersion = info.lastest_version;
		downloadInfo.icon_url = info.icon_url;
		// Name and version are sanitized first, so that, for example, name "A/B" with version
		// "1.0" gives "A_Bv1.0.tmp" directly inside the download directory; a null name or version
		// appears as the text "null".
		downloadInfo.path = FileUtil.getDownloadDir(AppContext.getContext()) + fileNamePart(info.name) + "v"
				+ fileNamePart(info.lastest_version) + ".tmp";
		return downloadInfo;
	}

	private static String fileNamePart(String value) {
		if (value == null) {
			return null;
		}
		return value.replace('/', '_').replace('\\', '_').replace('\0', '_');
	}

}
