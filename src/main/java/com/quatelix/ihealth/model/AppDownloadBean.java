/*
 * Describes one app download with its type, URL and query id.
 */
package com.quatelix.ihealth.model;

public class AppDownloadBean {
	public String type;
	public String appurl;
	public String query_id;
	/**
	 * The xUtils Id annotation makes packagename the primary key, so stored rows are unique per
	 * package.
	 */
	@com.lidroid.xutils.db.annotation.Id
	public String packagename;

	@Override
	public String toString() {
		return "AppDownloadBean [type=" + type + ", appurl=" + appurl
				+ ", query_id=" + query_id + ", packagename=" + packagename
				+ "]";
	}

}
