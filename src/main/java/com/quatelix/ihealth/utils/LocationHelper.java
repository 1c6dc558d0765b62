/*
 * Wraps a location SDK client that is built in the constructor on the application context. The
 * constructor registers a SaveLocationListener and applies the options; startLocation,
 * requestLocation and stopLocation then drive the client. Results arrive asynchronously in the
 * listener, which saves them through AppPreferences. It stores the city for network fixes and a
 * formatted latitude/longitude string for GPS or network fixes. LogLocationListener turns a fix
 * into a readable debug log entry and is never registered by this class.
 */
package com.quatelix.ihealth.utils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.theme.assist.R;

/**
 * @ClassName: LocationHelper
 * @Description: 地理位置
 */

public class LocationHelper {

	/**
	 * 3600 * 1000 * 3 = 10,800,000 ms, a fix every three hours; this fits in an int without
	 * overflow.
	 */
	private static final int SPAN = 3600 * 1000 * 3; // 定位间隔
	private LocationClient locationClient = null;
	/**
	 * Created by the field initializer, so it already exists when the constructor runs
	 * initLocation and registers it.
	 */
	private BDLocationListener locationListener = new SaveLocationListener();

	public LocationHelper() {
		initLocation();
	}

	/**
	 * The order matters: the client must exist before the listener is registered, and configOption
	 * calls setLocOption on it.
	 */
	private void initLocation() {
		// 实例化定位SDK
		locationClient = new LocationClient(AppContext.getContext());
		// 注册监听函数
		locationClient.registerLocationListener(locationListener);
		// 配置定位SDK参数
		configOption();

		LogUtil.d("[BDLocationClient]->initLocation");
	}

	public void startLocation() {
		locationClient.start();
	}

	public void stopLocation() {
		locationClient.stop();
	}

	public void requestLocation() {
		// Triggers a fix only after startLocation has run; otherwise it just logs and returns.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.requestLocation();
		} else {
			LogUtil.d("locClient is null or not started");
		}
	}

	private void configOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//设置定位模式为低功耗
		// Saved latitude and longitude are in the bd09ll coordinate system set here.
		option.setCoorType("bd09ll");//设置返回的定位结果坐标系
		option.setScanSpan(SPAN);//设置发起定位请求的间隔
		option.setIsNeedAddress(true);//设置需要地址信息
		option.setOpenGps(false);//设置不使用gps
		option.setLocationNotify(false);
		option.setIsNeedLocationDescribe(false);//设置不需要位置语义化结果
		option.setIsNeedLocationPoiList(false);//设置不需要POI结果
		option.setIgnoreKillProcess(false);
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false);
		locationClient.setLocOption(option);
	}

	/**
	 * 保存用户地理位置。<br>
	 * <strong>只需要经纬度以及位置</strong>
	 * 
	 *  @ClassName: SaveLocationListener 
	 *  @Description: 实现BDLocationListener接口,BDLocationListener为结果监听接口，异步获取定位结果
	 */
	public class SaveLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				double latitude = location.getLatitude();
				double longitude = location.getLongitude();
				// The city is saved only for network-type fixes; other types leave the stored city
				// unchanged.
				if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
					//城市
					AppPreferences.saveLocationCityData(location.getCity());
				}
				//经纬度
				if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
					// Formats latitude first, then longitude, through the lac_format string
					// resource.
					AppPreferences.saveLocationData(String.format(AppContext.getString(R.string.lac_format), latitude, longitude));
				}
			}
		}
	}

	/**
	 * 显示请求字符串
	 * 
	 *  @ClassName: LogLocationListener 
	 *  @Description: 实现BDLocationListener接口,BDLocationListener为结果监听接口，异步获取定位结果
	 */
	public class LogLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				// 256 is only the starting capacity; the buffer grows as the address fields are
				// appended.
				StringBuffer sb = new StringBuffer(256);
				sb.append("当前时间 : ");
				sb.append(location.getTime());
				sb.append("\n错误码 : ");
				sb.append(location.getLocType());
				sb.append("\n纬度 : ");
				sb.append(location.getLatitude());
				sb.append("\n经度 : ");
				sb.append(location.getLongitude());
				sb.append("\n定位精度 : ");
				sb.append(location.getRadius());
				// GPS fixes add speed and satellite count, and network fixes add the address
				// parts. Any other type logs only the common fields above.
				if (location.getLocType() == BDLocation.TypeGpsLocation) {
					sb.append("\n速度 : ");
					sb.append(location.getSpeed());
					sb.append("\n卫星数 : ");
					sb.append(location.getSatelliteNumber());
				} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
					sb.append("\n省份 : ");
					sb.append(location.getProvince());
					sb.append("\n城市 : ");
					sb.append(location.getCity());
					sb.append("\n区/县 : ");
					sb.append(location.getDistrict());
					sb.append("\n街道: ");
					sb.append(location.getStreet());
					sb.append("\n街道号码: ");
					sb.append(location.getStreetNumber());
					sb.append("\n地址 : ");
					sb.append(location.getAddrStr());
					sb.append("\nCountryCode : ");
					sb.append(location.getCountryCode());
					sb.append("\ncityCode : ");
					sb.append(location.getCityCode());
					sb.append("\n BuildingName : ");
				}
				LogUtil.d("BaiduLocationApiDem ", sb.toString());
			}
		}
	}

}
