/*
 * Produces a JSON description of the device and its user-installed packages. getInstallAppJson
 * fills an InstallAppRequest with device details from SystemUtil, attaches the list built by
 * getInstallApp and serializes it with Gson through JsonUtil. The nested request and item classes
 * exist only to give the JSON its field names.
 */
package com.quatelix.ihealth.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppsInfo {
	
	/**
	 * Non-static inner class, so instances need an enclosing InstalledAppsInfo; the methods here
	 * supply it implicitly.
	 */
	public class InstallAppRequest{
		public String man;
		public String model;
		public String devid;
	    //屏幕尺寸
		public String screen_size;
		public String platform;
		public List<InstalledAppInfo> list;
	}
	public class InstalledAppInfo {
		// app_id 安装应用的ID，应用的唯一标识
		public String app_id;
		// packagename 应用的包名
		public String packagename;
		// local_version 本地包的版本名称，如Versionname 1.0
		public String local_version;
		// local_size 本地包的大小
		public String local_size;
		// version_code 本地包的版本号，如99
		public String version_code;
	}
	
	
	// 需要更新的app数据列表
	public static List<String> upList = new ArrayList<String>();

	/**
	 * 获取软件信息
	 */
	public String getInstallAppJson(Context context) {
		
		InstallAppRequest appRequest = new InstallAppRequest();
		
		appRequest.man=SystemUtil.getBrand();
		appRequest.model=SystemUtil.getPhoneModel();
		appRequest.devid=SystemUtil.getDeviceId(context);
		appRequest.screen_size=SystemUtil.getScreenSize(context);
		appRequest.platform=SystemUtil.getPlatform();
		
		
		List<InstalledAppInfo> obtainInstallApp = getInstallApp(context);
		
		appRequest.list=obtainInstallApp;
		
		// Gson uses field names as keys, for example man, screen_size and a list array of app
		// entries.
		return JsonUtil.objectToJson(appRequest);
	}

	
	public List<InstalledAppInfo> getInstallApp(Context context) {
		List<InstalledAppInfo> installedAppInfoList = new ArrayList<InstalledAppInfo>();
		PackageManager packageManager = context.getPackageManager();
		// Flags 0 asks only for basic package information.
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
		/*手机应用的数量*/
		int packageInfoSize = packageInfos.size();
		for (int index = 0; index < packageInfoSize; index++) {
			PackageInfo packageInfo = packageInfos.get(index);
			InstalledAppInfo installedAppInfo = new InstalledAppInfo();
			installedAppInfo.app_id = "";
			installedAppInfo.packagename = packageInfo.packageName;
			// A null versionName is stored as the text "null"; app_id and local_size are always
			// empty strings.
			installedAppInfo.local_version = packageInfo.versionName + "";
			installedAppInfo.local_size = "";
			installedAppInfo.version_code = packageInfo.versionCode + "";
			/* 只保留非系统应用 */
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				installedAppInfoList.add(installedAppInfo);
			}
		}
		return installedAppInfoList;
	}
}
