// Stand-in for the Baidu location SDK (not served by a registry): the options of a location client. The
// stand-in honours openGps (GPS fixes only when set), isNeedAddress (address looked up by Android's Geocoder)
// and scanSpan (the fix delivered again every scanSpan ms, from 1000 ms on); the other settings are kept only.
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	LocationMode mode = LocationMode.Hight_Accuracy;
	String coorType = "gcj02";
	int scanSpan;
	boolean needAddress;
	boolean openGps = true;
	boolean locationNotify;
	boolean needLocationDescribe;
	boolean needPoiList;
	boolean ignoreKillProcess = true;
	boolean ignoreCacheException = true;
	boolean enableSimulateGps;

	public void setLocationMode(LocationMode mode) {
		this.mode = mode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setLocationNotify(boolean notify) {
		this.locationNotify = notify;
	}

	public void setIsNeedLocationDescribe(boolean need) {
		this.needLocationDescribe = need;
	}

	public void setIsNeedLocationPoiList(boolean need) {
		this.needPoiList = need;
	}

	public void setIgnoreKillProcess(boolean ignore) {
		this.ignoreKillProcess = ignore;
	}

	public void SetIgnoreCacheException(boolean ignore) {
		this.ignoreCacheException = ignore;
	}

	public void setEnableSimulateGps(boolean enable) {
		this.enableSimulateGps = enable;
	}
}
