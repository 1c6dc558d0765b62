/*
 * Holds the one shared xUtils HttpUtils client that all requests go through, with GET, POST and
 * download helpers around it. setHttpClient must run before any request, since every method uses
 * client directly; it also sets a user agent built from app and device details. JSON bodies are
 * sent as UTF-8 string entities.
 */
package com.quatelix.ihealth.api;

import android.os.Build;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.quatelix.ihealth.utils.LogUtil;
import com.quatelix.ihealth.utils.PackageUtil;
import com.quatelix.ihealth.utils.SystemUtil;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.JsonUtil;

import java.io.File;
import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;

public class HttpHelper {

	private static final int EXPIRE_TIME = 5 * 1000;

	public static final HttpRequest.HttpMethod GET = HttpRequest.HttpMethod.GET;
	public static final HttpRequest.HttpMethod POST = HttpRequest.HttpMethod.POST;

	/**
	 * Public and mutable: whichever instance was stored last is used by every later request.
	 */
	public static HttpUtils client;

	public static HttpUtils getHttpClient() {
		return client;
	}

	public static <T> void get(String url, RequestCallBack<T> callback) {
		client.send(GET, url, callback);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void get(String url, RequestParams params, RequestCallBack callback) {
		client.send(GET, url, params, callback);
	}

	public static <T> void post(String url, RequestCallBack<T> callback) {
		client.send(POST, url, callback);
		LogUtil.d("POST " + url);
	}
	
	public static <T> void post(String url, RequestParams params, RequestCallBack<T> callback) {
		client.send(POST, url, params, callback);
		LogUtil.d("POST " + url + "  >>> ");
	}
	
	public static void download(String url, String target, RequestCallBack<File> callback) {
		client.download(url, target, callback);
	}

	/**
	 * Chosen over the generic overload whenever the argument's static type is AuthJsonObject. It
	 * is the only send path that calls setHttpClientIfNeeded.
	 */
	public static <T> void post(String url, AuthJsonObject json, RequestCallBack<T> callback) {
		try {
			RequestParams params = new RequestParams();
			params.setBodyEntity(new StringEntity(json.toString(), HTTP.UTF_8));
			setHttpClientIfNeeded();
			client.send(POST, url, params, callback);
			LogUtil.d("POST " + url + "  >>> ");
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Serializes any model object with JsonUtil.objectToJson and does not set timeouts, so a
	 * request sent this way before any AuthJsonObject post uses the client's own defaults.
	 */
	public static <T, Q> void post(String url, Q json, RequestCallBack<T> callback) {
		try {
			RequestParams params = new RequestParams();
			params.setBodyEntity(new StringEntity(JsonUtil.objectToJson(json), HTTP.UTF_8));
			client.send(POST, url, params, callback);
			LogUtil.d("POST " + url + " >>> ");
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}
	
	public static void setHttpClient(HttpUtils client) {
		HttpHelper.client = client;
		HttpHelper.client.configUserAgent(getUserAgent());
	}

	/**
	 * Joins the parts with slashes: version name 1.2, code 12 and release 9 give
	 * 1.2/12/Android/9/, followed by model, board and device id.
	 */
	public static String getUserAgent() {
		String versionName = PackageUtil.getVersionName(AppContext.getContext());
		String versionCode = "/" + PackageUtil.getVersionCode(AppContext.getContext());
		String osInfo = "/" + Build.VERSION.RELEASE;
		String phoneModel = "/" + Build.MODEL;
		String phoneBoard = "/" + Build.BOARD;
		String deviceId = "/" + SystemUtil.getDeviceId(AppContext.getContext());
		String userAgent = versionName + versionCode + "/Android" + osInfo + phoneModel + phoneBoard + deviceId;
		return userAgent;
	}

	// 超时只在第一次发送JSON请求时设置
	static boolean configured = false;

	/**
	 * Applies the 5000 ms connect and socket timeouts once. setHttpClient does not reset the flag,
	 * so a client installed after the first JSON post never gets these timeouts.
	 */
	private static void setHttpClientIfNeeded() {
		if (!configured) {
			client.configTimeout(EXPIRE_TIME);
			client.configSoTimeout(EXPIRE_TIME);
			configured = true;
		}
	}
}
