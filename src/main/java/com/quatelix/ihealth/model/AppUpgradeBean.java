/*
 * Describes an available app upgrade with its download URL, latest version, size, description and
 * update time.
 */
package com.quatelix.ihealth.model;

public class AppUpgradeBean {
	public String isupd;
	public String appurl;
	public String lastest_version;
	public String type;
	/**
	 * Defaults to "0", so a bean whose isforced is never set reads as a non-forced update under
	 * the 1/0 rule above.
	 */
	public String isforced = "0"; // 是否强制更新 1：强制更新,0:非强制更新(默认)
	public long size;
	public String up_description;
	public String update_time;

	@Override
	public String toString() {
		return "AppUpgradeBean [appurl=" + appurl + ", isupd=" + isupd
				+ ", lastest_version=" + lastest_version + ", type=" + type
				+ ", size=" + size + ", up_description=" + up_description
				+ ", update_time=" + update_time + "]";
	}

}
