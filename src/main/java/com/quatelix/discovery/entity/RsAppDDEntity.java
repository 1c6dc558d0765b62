/*
 * Mutable holder of one app's download data, filled field by field through setters. Only
 * correlativeID, pkgName and installNums can be read back here; the other fields are stored as
 * received.
 */
package com.quatelix.discovery.entity;

/**
 * The download data of an app carried by a feed item or recommended in an app detail.
 */
public class RsAppDDEntity {

	/**
	 * Kept as the raw int received; this class gives it no meaning.
	 */
	private int poster;
	private String provider;
	private String correlativeID;
	private String detailURL;
	private String iconURL;
	private String downloadURL;
	/**
	 * downloadMode, pkgType and wifiOnly are kept as the raw ints received; nothing here checks
	 * their range.
	 */
	private int downloadMode;
	private int pkgType;
	/**
	 * Stored as given; nothing in this class compares it against a downloaded file.
	 */
	private String pkgHash;
	private int wifiOnly;
	private String appName;
	private String pkgName;
	private String version;
	/**
	 * Held as an int, so it cannot exceed Integer.MAX_VALUE.
	 */
	private int pkgSize;
	/**
	 * Held as a long, unlike the other counts here, so large install totals fit.
	 */
	private long installNums;

	public void setPoster(int poster) { this.poster = poster; }
	public void setProvider(String provider) { this.provider = provider; }
	public String getCorrelativeID() { return correlativeID; }
	public void setCorrelativeID(String id) { this.correlativeID = id; }
	public void setDetailURL(String url) { this.detailURL = url; }
	public void setIconURL(String url) { this.iconURL = url; }
	public void setDownloadURL(String url) { this.downloadURL = url; }
	public void setDownloadMode(int mode) { this.downloadMode = mode; }
	public void setPkgType(int type) { this.pkgType = type; }
	public void setPkgHash(String hash) { this.pkgHash = hash; }
	public void setWifiOnly(int wifiOnly) { this.wifiOnly = wifiOnly; }
	public void setAppName(String appName) { this.appName = appName; }
	public String getPkgName() { return pkgName; }
	public void setPkgName(String pkgName) { this.pkgName = pkgName; }
	public void setVersion(String version) { this.version = version; }
	public void setPkgSize(int size) { this.pkgSize = size; }
	public long getInstallNums() { return installNums; }
	public void setInstallNums(long n) { this.installNums = n; }
}
