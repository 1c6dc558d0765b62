/*
 * Wraps PackageManager queries and the APK install flow. getPackageInfo underlies the version
 * lookups, which use the app's own package when none is given and return -1 or null when nothing
 * is found. installApp asks for confirmation in a dialog when no network is available and
 * otherwise calls installApp2 directly. installApp2 checks free space, then opens the system
 * installer for a result with REQUESTCODE.
 */
package com.quatelix.ihealth.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.quatelix.ihealth.base.RsBaseActivity;
import com.quatelix.ihealth.software.SysContainAppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PackageUtil {

	/**
	 * 读取app的包信息
	 * 
	 * @param context
	 * @param pkg
	 *            App的包名
	 * @return
	 */
	public static PackageInfo getPackageInfo(Context context, String pkg) {
		PackageInfo packageInfo = null;
		if (context != null) {
			// A null or empty pkg means the calling app's own package.
			if (TextUtils.isEmpty(pkg)) {
				pkg = context.getPackageName();
			}

			PackageManager packageManager = context.getPackageManager();

			try {
				// GET_UNINSTALLED_PACKAGES also finds packages removed with their data kept. A
				// name that is not found leaves the result null, and so does a null context.
				packageInfo = packageManager.getPackageInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES);
			} catch (PackageManager.NameNotFoundException e) {
			}
		}

		return packageInfo;
	}

	/**
	 * 获得自身的Versin Code
	 * 
	 * @param context
	 * @return
	 */
	public static int getVersionCode(Context context) {
		// -1 marks that no package info could be read.
		int versinCode = -1;

		PackageInfo packageInfo = getPackageInfo(context, null);
		if (packageInfo != null) {
			versinCode = packageInfo.versionCode;
		}

		return versinCode;
	}

	/**
	 * 获得自身的Versin Name
	 * 
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		String versionName = null;

		PackageInfo packageInfo = getPackageInfo(context, null);
		if (packageInfo != null) {
			versionName = packageInfo.versionName;
		}

		return versionName;
	}

	/**
	 * 获取指定包名App信息的Version Name
	 * 
	 * @param context
	 * @param pkg
	 * @return
	 */
	public static String getVersionName(Context context, String pkg) {
		String versionName = null;

		PackageInfo packageInfo = getPackageInfo(context, pkg);
		if (packageInfo != null) {
			versionName = packageInfo.versionName;
		}

		return versionName;
	}

	/**
	 * 获取指定包名APP的Version Code
	 * 
	 * @param context
	 * @param pkg
	 * @return
	 */
	public static int getVersionCode(Context context, String pkg) {
		int versinCode = -1;

		PackageInfo packageInfo = getPackageInfo(context, pkg);
		if (packageInfo != null) {
			versinCode = packageInfo.versionCode;
		}

		return versinCode;
	}

	/**
	 * 比较版本号，依赖于版本号命名规范
	 * 
	 * @param localVer
	 * @param cloudVer
	 * @return
	 */
	public static boolean compareVersion(String localVer, String cloudVer) {
		if (null != localVer && null != cloudVer) {
			// Compares plain String order character by character, not numeric parts, so cloud
			// "1.2" against local "1.10" returns true because '2' follows '1' at index 2. A null
			// on either side, or equal strings, returns false.
			if (cloudVer.compareTo(localVer) > 0) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Lists each installed package with its name and version name, including packages that have no
	 * launcher entry.
	 */
	public static List<SysContainAppInfo> getAppInfos2(Context context) {
		List<SysContainAppInfo> appInfos = new ArrayList<SysContainAppInfo>();

		PackageManager pckMan = context.getPackageManager();

		List<PackageInfo> packageInfos = pckMan.getInstalledPackages(0);
		SysContainAppInfo appInfo;
		for (PackageInfo packageInfo : packageInfos) {
			appInfo = new SysContainAppInfo();
			appInfo.pkgName = packageInfo.packageName;
			appInfo.appVersion = packageInfo.versionName;
			appInfos.add(appInfo);
		}

		return appInfos;
	}

	/**
	 * 获取全部应用
	 * 
	 * @param context
	 * @return
	 */
	public static List<ResolveInfo> getAppInfos(Context context) {
		List<ResolveInfo> apps;
		PackageManager pckMan = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Returns one entry per launcher activity, so an app with two launcher entries appears
		// twice and apps without one are absent.
		apps = pckMan.queryIntentActivities(intent, 0);
		return apps;
	}

	/**
	 * 打开应用
	 * 
	 * @param context
	 * @param packageName
	 */
	public static void openApp(Context context, String packageName) {
		PackageManager pckMan = context.getPackageManager();
		// Null when the package is not installed or has no launch activity, and in that case
		// nothing is started.
		Intent intent = pckMan.getLaunchIntentForPackage(packageName);
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	/**
	 * 安装apk，无网络时先弹窗确认
	 * 
	 * @param context
	 * @param file
	 *            apk文件
	 * @param packageName
	 *            apk包名
	 */
	public static void installApp(Context context, File file, String packageName) {
		boolean isNetWorkEnabled = NetworkBannerUtil.isNetworkConnected(context);
		// When offline, the confirm button runs installApp2 through InstallConfirmListener and the
		// cancel button only closes the dialog.
		if (!isNetWorkEnabled) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("当前无网络，安装app后将无积分增加，确认安装?");
			builder.setTitle("提示");
			builder.setPositiveButton("确认", new InstallConfirmListener(context, file, packageName));
			builder.setNegativeButton("取消", new CancelClickListener());
			builder.create().show();
		} else {
			installApp2(context, file, packageName);
		}

	}


	/**
	 * The request code that the installer's result carries back to the starting activity.
	 */
	public static final int REQUESTCODE = 1;
	private static final String TAG = "PackageUtil";
	
	/**
	 * 弹出安装应用的窗口 
	 * @param context
	 * @param file 应用文件
	 * @param packageName 应用的包名
	 */
	
	public static void installApp2(Context context, File file, String packageName) {
		// Stops and shows a toast when SystemUtil reports too little free space.
		if(!SystemUtil.isEnoughAvailableSize()){
			ToastUtil.showShortToast(context, "您的手机内存不足，无法安装!");
			return ;
		}
		Uri uri = Uri.fromFile(file); 
		Intent intent = new Intent(Intent.ACTION_VIEW); 
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// Only an RsBaseActivity starts the installer, for a result with REQUESTCODE; any other
		// context only logs, and no install screen appears.
		if (context instanceof RsBaseActivity) {
			((RsBaseActivity) context).startActivityForResult(intent, REQUESTCODE);
		} else {
			LogUtil.d(TAG, "不是BaseActivity");
		}

	}

	

	
	
}
