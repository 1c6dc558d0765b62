/*
 * Exposes the SDK's public calls through one lazily created helper that forwards every call to a
 * single shared EcgOpenApiCore, whose fields hold all state. initOsdk must run first: on its first
 * successful pass it builds the USB controller and ECG core, points every session listener slot at
 * one core listener, and creates settings, API client, cache directory, database and an encoded
 * request header, then starts the core. Each later call before release replaces the record
 * uploader and restarts its thread. startRecord, registerUser and login check core flags in order,
 * report the first failure at once, and otherwise run RecordTask, RegisterTask or LoginTask on a
 * new thread.
 */
package com.calnenex.osdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;

import com.ecg.common.HeaderEncoder;
import com.ecg.core.EcgCore;
import com.ecg.usb.EcgDriver;
import com.ecg.usb.UsbController;
import com.ecg.usb.record.RecordSession;
import com.ecg.usb.record.UsbStateListener;
import com.ecgsdk.driver.DriverInfo;
import com.calnenex.osdk.EcgOpenApiCallback.DeviceStateCallback;
import com.calnenex.osdk.EcgOpenApiCallback.LoginCallback;
import com.calnenex.osdk.EcgOpenApiCallback.RecordCallback;
import com.calnenex.osdk.EcgOpenApiCallback.RegisterCallback;
import com.calnenex.osdk.net.api.ApiClient;
import com.calnenex.data.RecordDatabase;
import com.calnenex.data.SdkSettings;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import test.com.TestCallEcgActivity;
import test.com.filter.PowerFrequency;

public class EcgOpenApiHelper {

	// Document version

	public static final String doc = "1.1";

	// SDK version

	public static final String ver = "20151203";

	/**
	 * Same object as EcgOpenApiCore.instance, so this helper and any other code using that static
	 * field share one state.
	 */
	private EcgOpenApiCore core;
	
	private static EcgOpenApiHelper instance;

	/**
	 * Creates EcgOpenApiCore.instance only when it is still null, so a core set up earlier keeps
	 * its fields.
	 */
	private EcgOpenApiHelper() {
		if (EcgOpenApiCore.instance == null) {
			EcgOpenApiCore.instance = new EcgOpenApiCore();
		}

		this.core = EcgOpenApiCore.instance;
	}

	/**
	 * 获得OSDKHelper的实例
	 *
	 * @return OSDKHelper实例
	 */
	public static EcgOpenApiHelper getInstance() {
		// Builds the helper on the first call and returns that same object on every later call.
		if (instance == null) {
			instance = new EcgOpenApiHelper();
		}
		return instance;
	}

	/**
	 * OSDK版本号
	 *
	 * @return Format:
	 *          <p>
	 *          ver(doc)
	 *         </p>
	 */
	public static String getOsdkVer() {
		// With ver "20151203" and doc "1.1" this gives "20151203(1.1)".
		return ver + "(" + doc + ")";
	}

	/**
	 * 底层库版本号
	 *
	 * @return 各底层库的版本信息
	 */
	public static String getLibsVersion() {
		// One dashed header line per library, each followed by its version: the SDK from
		// getOsdkVer, the analyzer from TestCallEcgActivity.ECG_getVersion, the d2xx line from
		// DriverInfo.d2xxVersion, the others fixed text. The last entry has no trailing newline.
		StringBuffer sb = new StringBuffer();
		sb.append("----OpenSDK-----");
		sb.append("\n");
		sb.append(getOsdkVer());
		sb.append("\n");
		sb.append("----ecg-browser-----");
		sb.append("\n");
		sb.append("20151202(1.1)");
		sb.append("\n");
		sb.append("----ecg-analyze-----");
		sb.append("\n");
		sb.append(TestCallEcgActivity.ECG_getVersion());
		sb.append("\n");
		sb.append("-----file-----");
		sb.append("\n");
		sb.append("20150311T1101(1.0.3)");
		sb.append("\n");
		sb.append("-----usb-----");
		sb.append("\n");
		sb.append("20150811T1116(2.0)");
		sb.append("\n");
		sb.append("d2xx:(" + DriverInfo.d2xxVersion + ")");
		sb.append("\n");
		sb.append("-----protocol-----");
		sb.append("\n");
		sb.append("20150107_1736(1.6)");

		return sb.toString();
	}

	/**
	 * 初始化OSDK
	 *
	 * @param appId
	 *            appId
	 * @param appSecret
	 *            appSecret
	 * @param clientId
	 *           clientId
	 * @param secretKey
	 *           secretKey
	 * @param callback
	 *            回调函数
	 * @param context
	 *            Application Context
	 */
	@SuppressWarnings("deprecation")
	public void initOsdk(Context context, String appId, String appSecret,
                         String clientId, String secretKey, DeviceStateCallback callback) {
		EcgOpenApiCore core = this.core;
		// Once core.released is set, the whole call does nothing, so neither the fields nor the
		// uploaders change after release.
		if (!core.released.get()) {
			// Context, credentials and the device callback are overwritten on every call, even
			// when the one-time setup below is skipped, so a later call can swap the callback.
			core.appContext = context.getApplicationContext();
			core.packageName = core.appContext.getPackageName();
			core.appSecret = appSecret;
			core.clientId = clientId;
			core.appKey = secretKey;
			core.appId = appId;
			core.deviceCallback = callback;
			// initialized is set only as the last step of this block, so an exception partway
			// through leaves it false and the next call runs the whole setup again.
			if (!core.initialized) {
				core.usbController = new UsbController();
				core.ecgCore = new EcgCore();
				// The ECG core is initialized before the processor link below and started only
				// after it.
				core.ecgCore.init();
				UsbController usbController = core.usbController;
				usbController.core = core.ecgCore;
				// The device must share the driver's signal chain before start() is called.
				usbController.core.processor = usbController.driver.processor;
				core.ecgCore.start();
				// The controller and the ECG core both get core.uiHandler as their handler.
				Handler handler = core.usbController.handler = core.uiHandler;
				core.usbController.core.setHandler(handler);

				// 所有协议应答都交给同一个监听器处理
				RecordSession.SessionListener listener = core.sessionListener;
				RecordSession session = core.usbController.driver.session;
				session.statusListener = listener;
				session.heartRateListener = listener;
				session.frameListener = listener;
				session.recordListener = listener;
				session.eventListener = listener;
				session.signalListener = listener;
				session.dataListener = listener;
				session.leadListener = listener;
				session.rhythmListener = listener;
				session.timeListener = listener;
				session.waveListener = listener;
				session.analysisListener = listener;

				UsbStateListener stateListener = core.usbStateListener;
				EcgDriver driver = core.usbController.driver;
				driver.stateListener = stateListener;
				// A writer may already exist, so it receives the state listener too. Without
				// that, its events would not reach usbStateListener.
				if (driver.writer != null) {
					driver.writer.setStateListener(stateListener);
				}
				// The permission result is only stored in permissionsGranted; setup continues even
				// when it is false.
				boolean environmentOk = core.checkPermissions();
				core.permissionsGranted.set(environmentOk);
				core.settings = new SdkSettings(core.appContext);
				core.apiSender = new ApiClient(core.serverConfig);
				// When storage is mounted the external root is used, otherwise the app cache.
				if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
					core.cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath();
				} else {
					core.cacheDir = core.appContext.getCacheDir().getAbsolutePath();
				}
				// Example: with external storage at /sdcard and package com.example.app, cacheDir
				// becomes /sdcard/acmecardio/osdk/com.example.app, which the upload and statistics
				// helpers below also receive.
				core.cacheDir += "/acmecardio/osdk/" + core.appContext.getPackageName();
				File file = new File(core.cacheDir);
				if (!file.exists()) {
					file.mkdirs();
				}
				core.database = new RecordDatabase(core.appContext);
				// Runs after settings and database have been created just above.
				core.checkLoginState();
				String packageName = core.appContext.getPackageName();
				PackageManager packageManager = core.appContext.getPackageManager();
				ApplicationInfo applicationInfo;
				try {
					applicationInfo = packageManager.getApplicationInfo(packageName, 0);
				} catch (PackageManager.NameNotFoundException e) {
					applicationInfo = null;
					e.printStackTrace();
				}
				core.appName = (String) packageManager.getApplicationLabel(applicationInfo);
				try {
					// Name and code come from two getPackageInfo lookups; if the lookup fails,
					// both fields keep whatever value they held before.
					core.versionCode = core.appContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;
					core.versionName = core.appContext.getPackageManager().getPackageInfo(packageName, 0).versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				// Device and app details are packed by HeaderEncoder into core.requestHeader: T01
				// manufacturer, T02 model, T03 the fixed OS name, T04 OS release, T05 app label,
				// T06 name and code as in "1.2(5)", T07 analyzer version, plus openSdk.
				HashMap map = new HashMap<>();
				map.put("T02", Build.MODEL);
				map.put("T01", Build.MANUFACTURER);
				map.put("T03", "Android");
				map.put("T04", Build.VERSION.RELEASE);
				map.put("T06", core.versionName + "(" + core.versionCode + ")");
				map.put("T05", core.appName);
				map.put("openSdk", getOsdkVer());
				map.put("T07", TestCallEcgActivity.ECG_getVersion());
				core.requestHeader = HeaderEncoder.encode(map);
				// Record list trimming and core start are the last steps before initialized is
				// set.
				core.trimRecordList();
				core.startCore();
				core.initialized = true;
			}
			// The previous uploader gets stop() before a new one, built from the same core fields,
			// takes its place.
			if (core.uploader != null) {
				core.uploader.stop();
			}
			core.uploader = new RecordUploader(core.cacheDir, core.database, core.apiSender, core.settings,
					core.uploadListener);
			RecordUploader uploader = core.uploader;
			// The fresh uploader's running flag is set before its uploadTask starts on a thread
			// named upload.
			if (!uploader.running.get()) {
				uploader.running.set(true);
				uploader.thread = new Thread(uploader.uploadTask, "upload");
				uploader.thread.start();
			}
			// Guarded so that repeated initOsdk calls never start a second StatisticsUploader.
			if (!core.offlineReady.get()) {
				core.recordStatistics = new StatisticsUploader(core.cacheDir, core.database, core.settings);
				core.recordStatistics.start();
				core.offlineReady.set(true);
			}
		}
	}

	/**
	 * 如果硬件支持USB-HOST，则返回true，否则返回false。
	 *
	 * @return boolean
	 *          <p>
	 *          支持 USB_HOST 则返回 true，否则返回 false。
	 *         </p>
	 */
	public boolean hasSystemFeature_USB_HOST() {
		// Reads core.appContext, which only initOsdk sets, so initOsdk must have run first.
		PackageManager packageManager = core.appContext
				.getPackageManager();
		return packageManager.hasSystemFeature(EcgOpenApiHelper.FEATURE_USB_HOST);
	}

	/**
	 * 返回用户是否登录
	 *
	 * @return boolean
	 *          <p>
	 *          已经登录返回true，否则返回false。
	 *         </p>
	 */
	public boolean hasLogin() {
		// Reads the core's login flag.
		return core.loggedIn.get();
	}

	/**
	 * 返回设备是否准备好
	 *
	 * @return boolean
	 */
	public boolean isDeviceReady() {
		return core.deviceReady.get();
	}

	/**
	 * 返回网络是否已连接
	 *
	 * @return boolean
	 */
	public boolean isNetConnect() {
		return core.isNetworkAvailable();
	}

	/**
	 * 返回DeviceSN，如果设备没有准备好，返回null 用来获取当前采样用的设备的SN
	 *
	 * @return String
	 */
	public String getDeviceSN() {
		EcgOpenApiCore core = this.core;
		// The serial comes from the ECG core's device info and is read only while deviceReady is
		// true.
		if (core.deviceReady.get()) {
			return core.ecgCore.deviceInfo.serial;
		}
		
		return null;
	}

	/**
	 * 用于判断是否有采集运行中
	 * @return 用来判断是否有采集运行中
	 */
	public boolean isRunningRecord() {
		return core.recordRunning.get();
	}

	/**
	 * 关闭设备
	 */
	public void close() throws IOException {
		core.usbController.close();
	}

	/**
	 * 当设备接入时，请调用该函数
	 */
	public void notifyUSBDeviceAttach() {
		// Calls the same core.startCore used at the end of initOsdk's first-time setup.
		core.startCore();
	}

	/**
	 * 关闭和打开工频滤波器
	 *
	 * @param is50HZFilterOpen
	 *            true打开，false关闭
	 */
	public void set50hzFilter(boolean is50HZFilterOpen) {
		EcgOpenApiCore core = this.core;
		// Maps true to PowerFrequency._50HZ and false to PowerFrequency.NO.
		if (is50HZFilterOpen) {
			core.setPowerFrequency(PowerFrequency._50HZ);
		} else {
			core.setPowerFrequency(PowerFrequency.NO);
		}
	}

	/**
	 * 获取50HZ滤波器是否打开的状态
	 *
	 * @return boolean
	 *          <p>
	 *          true打开，false关闭
	 *         </p>
	 */
	public boolean get50hzFilterIsOpen() {

		// True only when the value stored in core.settings is exactly PowerFrequency._50HZ.
		return core.settings.getPowerFrequency() == PowerFrequency._50HZ;
	}
	
	
	 /** 
	 * 获取采样率
	 * @return int 采样率
	 */ 

	public int getEcgSample() {
		// The same field EcgSampleListener compares its tick count against to count one second.
		return core.sampleRate;
	}

	// 释放OSDK
	public synchronized void finishSdk() throws IOException {
		// Synchronized on this helper, the same lock as stopRecord.
		core.release();
	}

	public Context getAppContext() {
		return core.appContext;
	}
	
	
	
	
	
	/**
	 * Permission and feature name strings; FEATURE_USB_HOST is passed to PackageManager in
	 * hasSystemFeature_USB_HOST.
	 */
	public static final String PERMISSION_READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
	public static final String FEATURE_USB_HOST = "android.hardware.usb.host";
	public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
	public static final String PERMISSION_INTERNET = "android.permission.INTERNET";
	public static final String PERMISSION_ACCESS_NETWORK_STATE = "android.permission.ACCESS_NETWORK_STATE";
	public static final String PERMISSION_ACCESS_WIFI_STATE = "android.permission.ACCESS_WIFI_STATE";
	public static final String PERMISSION_MOUNT_UNMOUT_FILESYSTEMS = "android.permission.MOUNT_UNMOUT_FILESYSTEMS";

	/**
	 * EcgSampleListener ends the session once 30 or 60 counted seconds have passed for these
	 * modes.
	 */
	public enum RECORD_MODE {
		/** 录制30秒 */
		RECORD_MODE_30,
		/** 录制60秒 */
		RECORD_MODE_60,
	}

	/**
	 * 开始录制心电数据；
	 */
	public void startRecord(RECORD_MODE mode, RecordCallback callback) {
		EcgOpenApiCore core = this.core;
		// Checks run in this order and only the first failure is reported, on the caller's thread:
		// released or not initialized, a running record, not logged in, device not ready. Example:
		// logged out with the device not ready reports RECORD_FAIL_NOT_LOGIN.
		if (core.released.get()) {
			callback.startFailed(EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_OSDK_INIT_ERROR);
		} else if (!core.initialized) {
			callback.startFailed(EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_OSDK_INIT_ERROR);
		} else if (core.recordRunning.get()) {
			callback.startFailed(EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_A_RECORD_RUNNING);
		} else if (!core.loggedIn.get()) {
			callback.startFailed(EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_NOT_LOGIN);
		} else if (!core.deviceReady.get()) {
			callback.startFailed(EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_DEVICE_NOT_READY);
		} else {
			// Success is not reported here; RecordTask queries the device on its own thread and
			// results come through the callback.
			new Thread(new RecordTask(core, mode, callback), "startRecord").start();
		}
	}

	/**
	 * 停止录制心电数据
	 */
	public synchronized void stopRecord() throws IOException {
		// Synchronized like finishSdk, so stopping a record and releasing the SDK through this
		// helper do not overlap.
		core.stopRecord();
	}

	/**
	 * 注册用户
	 */
	public void registerUser(UserInfo info, RegisterCallback callback) {
		EcgOpenApiCore core = this.core;
		// Only age, height and weight are range-checked here, before any SDK state check. Example:
		// age -1 gives REGISTER_FAIL_USER_INFO_ERROR even when the SDK is not initialized.
		if (info.weight >= 0 && info.age >= 0 && info.height >= 0) {
			if (!core.initialized) {
				callback.registerFailed(EcgOpenApiCallback.REGISTER_FAIL_MSG.REGISTER_FAIL_OSDK_INIT_ERROR);
			} else if (core.released.get()) {
				callback.registerFailed(EcgOpenApiCallback.REGISTER_FAIL_MSG.REGISTER_FAIL_OSDK_INIT_ERROR);
			} else if (!core.isNetworkAvailable()) {
				callback.registerFailed(EcgOpenApiCallback.REGISTER_FAIL_MSG.REGISTER_FAIL_NO_NET);
			} else {
				// Registration itself runs in RegisterTask on a thread named register, which
				// reports through the same callback.
				new Thread(new RegisterTask(core, info, callback), "register").start();
			}
		} else {
			callback.registerFailed(EcgOpenApiCallback.REGISTER_FAIL_MSG.REGISTER_FAIL_USER_INFO_ERROR);
		}
	}

	/**
	 * 用户登录。
	 *
	 * @param openId
	 *            openId，openID从用户管理获得
	 * @param callback
	 *            回调函数
	 *
	 */

	public void login(String openId, LoginCallback callback) {
		EcgOpenApiCore core = this.core;
		// Null and empty openId both give LOGIN_FAIL_NO_OPENID through the raw callback, before
		// the SDK state is checked.
		if (openId != null && openId.equals("")) {
			callback.loginFailed(EcgOpenApiCallback.LOGIN_FAIL_MSG.LOGIN_FAIL_NO_OPENID);
		} else if (openId == null) {
			callback.loginFailed(EcgOpenApiCallback.LOGIN_FAIL_MSG.LOGIN_FAIL_NO_OPENID);
		} else if (core.initialized && !core.released.get()) {
			// From here both failure and success go through LoginCallbackWrapper, which also holds
			// the core.
			LoginCallback wrappedCallback = new LoginCallbackWrapper(core, callback);
			// A second check with EcgOpenApiCore.isBlank, this time reported through the wrapper
			// instead of the raw callback.
			if (EcgOpenApiCore.isBlank(openId)) {
				wrappedCallback.loginFailed(EcgOpenApiCallback.LOGIN_FAIL_MSG.LOGIN_FAIL_NO_OPENID);
			} else if (core.settings.getLoginInfo().openId.equals(openId)) {
				// 与本地保存的用户相同，直接视为登录成功
				wrappedCallback.loginOk();
			} else if (core.isNetworkAvailable()) {
				// Only an openId different from the stored one, with network available, reaches
				// LoginTask on a thread named login.
				new Thread(new LoginTask(core, openId, wrappedCallback), "login").start();
			} else {
				wrappedCallback.loginFailed(EcgOpenApiCallback.LOGIN_FAIL_MSG.LOGIN_FAIL_NO_NET);
			}
		} else {
			callback.loginFailed(EcgOpenApiCallback.LOGIN_FAIL_MSG.LOGIN_FAIL_OSDK_INIT_ERROR);
		}
	}

	

}
