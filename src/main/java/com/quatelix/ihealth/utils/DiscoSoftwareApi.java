/*
 * Sends POST requests with JSON bodies to endpoints under ApiUrls.API_URL through one shared
 * HttpUtils created in a static initializer. Each method builds its body in one of four ways: with
 * a JSONObject, with a JsonBuilder helper, from a caller-supplied string, or by Gson-serializing
 * an AppReportBean. The body is wrapped as a UTF-8 StringEntity and sent, and the outcome reaches
 * the caller only through the passed JsonResponseCallback. Most bodies carry the stored user id
 * and token plus the device brand, model and id from SystemUtil. If building the body throws, the
 * exception is printed and swallowed, send is never reached, and the callback is never called.
 */
package com.quatelix.ihealth.utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.quatelix.ihealth.api.ApiUrls;
import com.lidroid.xutils.http.client.HttpRequest;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.model.AppReportBean;

import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscoSoftwareApi {

	private static HttpUtils mHttpUtils = null;

	static {
		// The static initializer runs once at class load, so this check always passes and every
		// method shares this single instance.
		if (mHttpUtils == null)
			mHttpUtils = new HttpUtils(5000);
	}

	/**
	 * 获取Disco应用软件模块首页列表数据;
	 * */
	public static void getDiscoSoftwareData(String query, String pageIndex,
			JsonResponseCallback jsonResponseCallback) {
		RequestParams requestParams = new RequestParams();
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("userid", AppPreferences.getUserId());
			jsonObject.put("token", AppPreferences.getToken());
			// Page size is fixed at ten; pageIndex and keyword are passed through exactly as
			// given, including null.
			jsonObject.put("pageSize", "10");
			jsonObject.put("pageIndex", pageIndex);
			jsonObject.put("keyword", query);
			requestParams.setBodyEntity(new StringEntity(
					jsonObject.toString(), "UTF-8"));
			// Returns nothing; results and failures arrive only through jsonResponseCallback.
			mHttpUtils.send(HttpRequest.HttpMethod.POST,
					ApiUrls.API_URL + "/discovery/getAppList", requestParams,
					jsonResponseCallback);
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void getDiscoSoftwareDownloadData(String app_id,
			JsonResponseCallback jsonResponseCallback) {
		RequestParams requestParams = new RequestParams();
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("app_id", app_id);
			// Device brand, model and id are sent alongside the stored user id and token.
			jsonObject.put("man", SystemUtil.getBrand());
			jsonObject.put("model", SystemUtil.getPhoneModel());
			jsonObject
					.put("devid", SystemUtil.getDeviceId(AppContext.getContext()));
			jsonObject.put("userid", AppPreferences.getUserId());
			jsonObject.put("token", AppPreferences.getToken());
			requestParams.setBodyEntity(new StringEntity(
					jsonObject.toString(), "UTF-8"));
			mHttpUtils.send(HttpRequest.HttpMethod.POST,
					ApiUrls.API_URL + "/discovery/download", requestParams,
					jsonResponseCallback);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}

	}

	public static void getDiscoSoftwareDetailData(String app_id,
			JsonResponseCallback jsonResponseCallback) {
		RequestParams requestParams = new RequestParams();
		try {
			// JsonBuilder receives the app id, two empty strings, then the brand, model and device
			// id; no user id or token is put in this body here.
			String jsonString = JsonBuilder.changeNotArrayDateToJson3(app_id,
					"", "", SystemUtil.getBrand(), SystemUtil.getPhoneModel(),
					SystemUtil.getDeviceId(AppContext.getContext()));

			requestParams
					.setBodyEntity(new StringEntity(jsonString, "UTF-8"));
			mHttpUtils.send(HttpRequest.HttpMethod.POST,
					ApiUrls.API_URL + "/discovery/getAppInfo", requestParams,
					jsonResponseCallback);
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}

	public static void getDiscoSoftwareCommentData(String app_id,
			String version, String index,
			JsonResponseCallback jsonResponseCallback) {
		RequestParams requestParams = new RequestParams();
		try {
			// index + "" leaves a String unchanged but turns a null index into the text "null";
			// "10" fixes the page size.
			String jsonString = JsonBuilder.changeNotArrayDateToJson(app_id,
					SystemUtil.getBrand(), SystemUtil.getPhoneModel(),
					SystemUtil.getDeviceId(AppContext.getContext()), "10", index + "");

			requestParams
					.setBodyEntity(new StringEntity(jsonString, "UTF-8"));
			mHttpUtils.send(HttpRequest.HttpMethod.POST,
					ApiUrls.API_URL + "/discovery/getAppComments", requestParams,
					jsonResponseCallback);
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}
	
	

	/**
	 * Sends a comment built by JsonBuilder.commentToJson.
	 */
	public static void submitComment(String json, JsonResponseCallback jsonResponseCallback) {
		RequestParams requestParams = new RequestParams();
		try {
			// The caller's json is sent byte for byte as UTF-8, so its fields and credentials are
			// entirely the caller's responsibility.
			requestParams.setBodyEntity(new StringEntity(json, "UTF-8"));
			mHttpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.API_URL + "/discovery/submitComment", requestParams,
					jsonResponseCallback);
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}

	// 上报统计数据
	public static void reportSoftwareDataToServer(String query_id,
			String app_id, String code, JsonResponseCallback jsonResponseCallback) {
		RequestParams requestParams = new RequestParams();
		try {
			// The report list always holds exactly one entry, so each call reports a single app.
			List<AppReportBean.AppReportId> reportIds = new ArrayList<AppReportBean.AppReportId>();
			AppReportBean appReportBean = new AppReportBean();
			appReportBean.userid = AppPreferences.getUserId();
			appReportBean.token = AppPreferences.getToken();
			appReportBean.man = SystemUtil.getBrand();
			appReportBean.devid = SystemUtil.getDeviceId(AppContext.getContext());
			// Credentials and device fields come from the same sources as the other requests; type
			// is fixed for every report sent here.
			appReportBean.type = "dlapp";
			
			
			
			
			AppReportBean.AppReportId reportId = new AppReportBean.AppReportId();
			// Both version fields are sent as empty strings; only app_id, code and query_id come
			// from the caller.
			reportId.up_version = "";
			reportId.local_version = "";
			reportId.app_id = app_id;
			reportId.code = code;
			reportId.query_id = query_id;
			
			reportIds.add(reportId);
			appReportBean.list = reportIds;
			
			
			LogUtil.d("gyw json reportSoftwareDataToServer : " + appReportBean);
			
			
			// Gson writes the bean's fields, including the one-element list, as the request body.
			requestParams.setBodyEntity(new StringEntity(JsonUtil.objectToJson(appReportBean), "UTF-8"));
			mHttpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.API_URL + "/discovery/report", requestParams,
					jsonResponseCallback);
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}

	}
	
	
}
