/*
 * Carries the full detail record of one app, including size, download count, version data, labels
 * and screenshot list. It implements Serializable so an instance can go through standard Java
 * serialization, and toString prints all twenty fields for logging.
 */
package com.quatelix.ihealth.model;

import java.io.Serializable;
import java.util.List;

public class AppDetailBean implements Serializable {
	public String app_id;
	public String name;
	public String ldpi_icon_url;
	public String icon_url;
	public String packagename;
	public long app_size;
	public long downloadnum;
	public String rating;
	public String appurl;
	public String short_description;
	public String app_version;
	/**
	 * AppListBean.AppInfo.clone2 copies version_code, not app_version, into
	 * AppInfo.lastest_version.
	 */
	public String version_code;
	public String author_name;// 开发者名字
	public String update_time;
	public String istest;// 是否测试应用
	public String app_detail;// 应用详情
	public String type_id;
	public String type_name;
	public List<String> app_label;
	public List<String> pic_list;

	@Override
	public String toString() {
		return "AppDetailBean [app_id=" + app_id + ", name=" + name
				+ ", packagename=" + packagename + ", ldpi_icon_url="
				+ ldpi_icon_url + ", icon_url=" + icon_url + ", app_size="
				+ app_size + ", downloadnum=" + downloadnum + ", rating="
				+ rating + ", appurl=" + appurl + ", short_description="
				+ short_description + ", author_name=" + author_name
				+ ", app_version=" + app_version + ", version_code="
				+ version_code + ", update_time=" + update_time + ", istest="
				+ istest + ", app_detail=" + app_detail + ", type_id="
				+ type_id + ", type_name=" + type_name + ", app_label="
				+ app_label + ", pic_list=" + pic_list + "]";
	}

}
