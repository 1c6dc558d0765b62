/*
 * Holds one page of app search results: the keyword, total count, page size, start offset and a
 * list of AppInfo entries. AppInfo can also be built from a DownloadInfo or an AppDetailBean
 * through its static copy methods. Two entries are equal when their app_id strings match, and both
 * classes are Serializable.
 */
package com.quatelix.ihealth.model;

import com.quatelix.ihealth.software.DownloadInfo;

import java.io.Serializable;
import java.util.List;

public class AppListBean implements Serializable {
	public String keyword;// 检索关键字
	public String totlenum;// 检索出总数

	public String pageSize;// 每页显示多少条记录
	public String num;// 从第几条记录开始显示
	public List<AppInfo> list;

	@Override
	public String toString() {
		return "AppListBean [keyword=" + keyword + ", totlenum=" + totlenum
				+ ", pageSize=" + pageSize + ", num=" + num + ", list=" + list
				+ "]";
	}

	public static class AppInfo implements Serializable {
		public int id;// 序号
		public String name;
		public String app_id;
		public String packagename;
		public String lastest_version;
		public long app_size;
		public String ldpi_icon_url; // 小图标url
		public String icon_url; // 大图表url
		public long downloadnum;// 下载量
		public String appurl; // 应用apk下载URL
		public String short_description;
		public String author_name;// 开发者名字

		@Override
		public String toString() {
			return "AppInfo [app_id=" + app_id + ", ldpi_icon_url="
					+ ldpi_icon_url + ", icon_url=" + icon_url
					+ ", packagename=" + packagename + ", name=" + name
					+ ", app_size=" + app_size + ", short_description="
					+ short_description + ", author_name=" + author_name
					+ ", downloadnum=" + downloadnum + ", lastest_version="
					+ lastest_version + ", id=" + id + ", appurl=" + appurl
					+ "]";
		}

		/**
		 * Copies the id, name, size, download URL, package name, version and large icon URL from a
		 * download record. downloadnum, ldpi_icon_url, short_description, author_name and id keep
		 * their defaults of 0 or null.
		 */
		public static AppInfo clone(DownloadInfo down) {
			AppInfo appinfo = new AppInfo();

			appinfo.app_id = down.app_id;
			appinfo.name = down.appName;
			appinfo.app_size = down.appSize;
			appinfo.appurl = down.url;
			appinfo.packagename = down.pkgName;
			appinfo.lastest_version = down.appVersion;
			appinfo.icon_url = down.icon_url;
			return appinfo;
		}

		/**
		 * Fills the same fields as clone from a detail bean, taking lastest_version from
		 * version_code rather than app_version.
		 */
		public static AppInfo clone2(AppDetailBean down) {
			AppInfo appinfo = new AppInfo();
			appinfo.app_id = down.app_id;
			appinfo.name = down.name;
			appinfo.app_size = down.app_size;
			appinfo.appurl = down.appurl;
			appinfo.packagename = down.packagename;
			appinfo.lastest_version = down.version_code;
			appinfo.icon_url = down.icon_url;
			appinfo.appurl = down.appurl;
			return appinfo;
		}
		
		/**
		 * Equality depends only on app_id, and the other entry's app_id must be non-null because
		 * its equals method is called.
		 */
		@Override
		public boolean equals(Object o) {
			if(o instanceof AppInfo){
				AppInfo appInfo1 = (AppInfo) o;
				if(appInfo1.app_id.equals(this.app_id)){
					return true;
				}
				return false;
				
			}
			return false;
		}
	}

}
