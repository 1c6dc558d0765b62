/*
 * Drives one Bluetooth scale session from scan to body report and relays each event to a
 * ScaleListener. connectBluetooth arms a scan timeout and has BleManager open Bluetooth.
 * BleCallback then starts discovery, connects to the first device named BLE_DEVICE_NAME, stores
 * the weight and the ZL0x1 and ZL0x7 readings from BleReadRS, and calls postData. postData sends
 * those readings with the stored age, gender, height and token to the body server, and
 * PostDataCallback returns the parsed result or triggers refreshToken. The listener must be set
 * before connecting, because the callbacks use it without checks.
 */
package com.quatelix.sdk.scale;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.device.ble.BleManager;
import com.device.ble.BleStateListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.quatelix.res.R;
import com.quatelix.sdk.ble.scale.model.BodyData;
import com.quatelix.ihealth.utils.JsonUtil;
import com.quatelix.ihealth.utils.LogUtil;
import com.quatelix.ihealth.utils.NetworkBannerUtil;
import com.quatelix.ihealth.base.CommonRequestParams;
import com.quatelix.ihealth.utils.ToastUtil;

import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 * 
 * ScaleManager
 * <ul>
 * <strong>usage process</strong>
 * </ul>
 * <li>1. getInstance()</li>
 * <li>2. setBleStateListener(ScaleListener listener)</li>
 * <li>3. setDeviceName</li>
 * <li>4. setUserBaseInfo(int height, int gender, int age)</li>
 * <li>5. connectBluetooth()</li>
 * <li>...</li>
 * <li>6. disconnectBluetooth</li>
 * <li>7. close()</li>
 */
public class ScaleManager {

	private static ScaleManager INSTANCE = null;

	/** The body-analysis server; the system property sdk.scale.bodyapi.url overrides it. */
	static final String BODY_API_URL = System.getProperty("sdk.scale.bodyapi.url", "http://bodyapi.example:8110");

	public String BLE_DEVICE_NAME = null;

	/**
	 * Read when connectBluetooth posts its timeout, so setScanTimeout affects only later connects.
	 */
	public long SCAN_TIMEOUT = 10000;

	/**
	 * Set only by BleCallback; ConnectTimeoutTask reads it to decide whether the scan found
	 * nothing.
	 */
	private boolean connected = false;

	private int age;

	private int gender;

	private int height;

	private String weight;

	/** The body server's token, renewed by refreshToken when the server says it has expired. */
	String token = "";

	/**
	 * Holds the last BleReadRS readings as strings; it is null until the first reading.
	 */
	private List<String> zl0x1List;

	private List<String> zl0x7List;

	BleManager bleManager = new BleManager();

	private Handler handler;

	ScaleListener listener;

	Context context;

	/**
	 * BleCallback is registered before any BLE call can report events. The Handler binds to the
	 * calling thread, which needs a Looper.
	 */
	private ScaleManager(Context context) {
		bleManager.init(context);
		bleManager.setBleStateListener(new BleCallback());
		handler = new Handler();
		this.context = context;
	}

	/**
	 * The first call's context is kept; later calls return the same instance and ignore their
	 * argument.
	 */
	public static ScaleManager getInstance(Context context) {
		if (INSTANCE == null)
			INSTANCE = new ScaleManager(context);
		return INSTANCE;
	}

	public void setUserBaseInfo(int height, int gender, int age) {
		bleManager.setUserBaseInfo(height, gender, age);
		this.age = age;
		this.gender = gender;
		this.height = height;
	}

	public void connectBluetooth() {
		LogUtil.d("", "connectBluetooth");
		// The countdown starts before Bluetooth is opened, so it includes that time. If the task
		// fires after a connection, it does nothing because connected is true.
		handler.postDelayed(new ConnectTimeoutTask(this), SCAN_TIMEOUT);
		bleManager.openBluetoothSetting();
	}

	public void disconnectBluetooth() {
		LogUtil.d("", "disconnectBluetooth");
		bleManager.disconnectBluetooth();
	}

	public void cancelDiscoveryBluetooth() {
		bleManager.cancelDiscoveryBluetooth();
	}

	public void close() {
		bleManager.close();
	}

	public boolean isConnect() {
		return connected;
	}

	public void setScanTimeout(long timeout) {
		this.SCAN_TIMEOUT = timeout;
	}

	public void setDeviceName(String name) {
		this.BLE_DEVICE_NAME = name;
	}

	public void setBleStateListener(ScaleListener listener) {
		this.listener = listener;
	}

	/**
	 * Without a network connection nothing is sent; the listener gets notNetWork and a toast is
	 * shown.
	 */
	public void postData() {
		if (NetworkBannerUtil.isNetworkConnected(context)) {
			HttpUtils httpUtils = new HttpUtils();
			CommonRequestParams params = new CommonRequestParams(context);
			try {

				// If this charset lookup fails, the request is still sent, but without a body
				// entity.
				StringEntity bodyEntity = new StringEntity(buildPostParams(), "UTF-8");

				LogUtil.d("", "addPostParams==" + buildPostParams());

				params.setBodyEntity(bodyEntity);

			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			}
			httpUtils.send(HttpRequest.HttpMethod.POST, BODY_API_URL + "/apple/post_report", params, new PostDataCallback(this));

		} else {
			LogUtil.d("", "notNetWork");
			listener.notNetWork();
			ToastUtil.showShortToast(context, context.getResources().getString(R.string.notnetwork));

		}
	}

	/**
	 * Called by PostDataCallback on an expired-token reply. It uses the same network check and
	 * body handling as postData, but its reply goes to RefreshTokenCallback.
	 */
	final void refreshToken() {
		if (NetworkBannerUtil.isNetworkConnected(context)) {
			HttpUtils httpUtils = new HttpUtils();
			CommonRequestParams params = new CommonRequestParams(context);
			try {

				StringEntity bodyEntity = new StringEntity(buildRefreshTokenParams(), "UTF-8");

				LogUtil.d("", "addRefreshTokenParams==" + buildRefreshTokenParams());

				params.setBodyEntity(bodyEntity);

			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			}
			httpUtils.send(HttpRequest.HttpMethod.POST, BODY_API_URL + "/apple/update_token", params, new RefreshTokenCallback(this));

		} else {
			LogUtil.d("", "notNetWork");
			listener.notNetWork();
			ToastUtil.showShortToast(context, context.getResources().getString(R.string.notnetwork));

		}
	}

	/**
	 * Numbers go out as strings, so age 30 becomes "30". weight is already the string stored by
	 * BleReadRS, and userid is always empty.
	 */
	private String buildPostParams() {
		BodyData bodyData = new BodyData();
		bodyData.userid = "";
		bodyData.token = token;
		bodyData.age = age + "";
		bodyData.gender = gender + "";
		bodyData.weight = weight + "";
		bodyData.height = height + "";
		bodyData.ZL0x1 = zl0x1List;
		bodyData.ZL0x7 = zl0x7List;
		return JsonUtil.objectToJson(bodyData);
	}

	/**
	 * Only userid and token are set, and both are empty; the other BodyData fields keep the values
	 * a new BodyData has.
	 */
	private String buildRefreshTokenParams() {
		BodyData bodyData = new BodyData();
		bodyData.userid = "";
		bodyData.token = "";
		return JsonUtil.objectToJson(bodyData);
	}

	/**
	 * Every callback that ends or prevents a connection clears connected, and each event is
	 * forwarded to listener.
	 */
	class BleCallback implements BleStateListener {

		@Override
		public void BleConnectFail() {
			LogUtil.d("", " 蓝牙连接失败");
			connected = false;
			listener.BleConnectFail();
		}

		@Override
		public void BleConnectLost() {
			LogUtil.d("", "连接的蓝牙断开");
			connected = false;
			bleManager.disconnectBluetooth();
			listener.BleConnectLost();
		}

		@Override
		public void BleConnectSuccess() {
			LogUtil.d("", "蓝牙连接成功");
			connected = true;
			listener.BleConnectSuccess();
		}

		@Override
		public void BleReadRS(float weight, List<Float> list_0x1, List<Float> list_0x7) {
			LogUtil.d("", "BleReadRS");
			ScaleManager.this.weight = weight+"";
			zl0x1List = new ArrayList<String>();
			zl0x7List = new ArrayList<String>();
			// Each reading keeps its Float text form. The list text "[1.5, 2.0]" loses its
			// brackets, splits on commas, and the i-th part is trimmed, giving "1.5" and "2.0".
			for (int i = 0; i < list_0x1.size(); i++) {
				String bfm_ = list_0x1.toString().replace("[", "").replace("]", "");
				String[] data = bfm_.split(",");
				zl0x1List.add(data[i].trim());
			}
			for (int i = 0; i < list_0x7.size(); i++) {
				String bfm_ = list_0x7.toString().replace("[", "").replace("]", "");
				String[] data = bfm_.split(",");
				zl0x7List.add(data[i].trim());
			}

			// Every reading is posted at once, with whatever user info setUserBaseInfo last
			// stored.
			postData();

		}

		@Override
		public void BleWeight() {
			LogUtil.d("", "开始称量");
			listener.BleWeight();
		}

		@Override
		public void BleWeightFail(int errorCode) {
			LogUtil.d("", "称量失败,错误码: " + errorCode);
			listener.BleWeightFail(errorCode);
		}

		@Override
		public void openBleSettingCancel() {
			LogUtil.d("", "蓝牙设置关闭");
			connected = false;
			listener.openBleSettingCancel();
		}

		@Override
		public void openBleSettingSuccess() {
			LogUtil.d("", "蓝牙打开成功");
			// Discovery starts only after Bluetooth has been opened.
			bleManager.startDiscoveryBluetooth();
		}

		@Override
		public void scanBleFinish() {
			LogUtil.d("", "蓝牙扫描完成");

		}

		@Override
		public void scanBleScanFound(BluetoothDevice device) {
			LogUtil.d("", "发现蓝牙: " + device.getName());
			// Without a device name no device is ever connected, so the scan timeout ends the
			// attempt with noDevicesFound.
			if(TextUtils.isEmpty(BLE_DEVICE_NAME)){
				LogUtil.d("", "the device name is not set!");
			}else{
				// Takes the first device whose name matches exactly, and stops discovery before
				// connecting.
				if (BLE_DEVICE_NAME.equals(device.getName())) {
					bleManager.cancelDiscoveryBluetooth();
					bleManager.connectBluetooth(device);
				}
			}		

		}

		@Override
		public void unableBleModule() {
			LogUtil.d("", "蓝牙模块不可用");
			connected = false;
			listener.unableBleModule();
		}
	}
}
