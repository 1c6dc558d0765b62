/*
 * Builds request bodies as JSON strings, one static method per request shape. Each method copies
 * its arguments into a new JSONObject under fixed keys. Most methods also add the user id and
 * token from AppPreferences, and some take them as arguments instead. The result of toString is
 * returned. Every call reassigns the same two static fields, so calls on different threads share
 * them.
 */
package com.quatelix.ihealth.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON协议封装
 * 
 * 目前是通过key/value直接构建，JSON如嵌套较深，请使用JSON Library实现<将{HashMap<key,
 * HashMap<key,
 * value>>}或List<Map<key,value>>方式通过函数递归构建>，定义多个静态方法构建JSON
 */

public class JsonBuilder {

	/**
	 * Holds the object from the most recent call and is replaced at the start of each method.
	 */
	private static JSONObject object = null;
	private static String jsonString2 = null;

	public static String changeToJson(String token, String man, String model, String devid) {
		// Clearing and recreating the object keeps keys from an earlier request out of this one.
		object = null;
		object = new JSONObject();
		try {
			object.put("token", token);
			object.put("man", man);
			object.put("model", model);
			object.put("devid", devid);
			object.put("userid", AppPreferences.getUserId());
			// This second put of "token" replaces the first, so the output carries the stored
			// token rather than the token argument.
			object.put("token", AppPreferences.getToken());
		} catch (JSONException e) {
			// If a put fails, the keys added before it remain, and the partial object is still
			// serialized and returned.
			e.printStackTrace();
		}
		jsonString2 = null;
		jsonString2 = object.toString();

		return jsonString2;
	}

	// refresh
	public static String changeNotArrayDateToJson(String app_id, String man, String model,
			String devid, String pageSize, String pageIndex) {
		// Paging values arrive as strings, so they appear as JSON strings rather than numbers.
		object = null;
		object = new JSONObject();

		try {
			object.put("app_id", app_id);
			object.put("man", man);
			object.put("model", model);
			object.put("devid", devid);
			object.put("pageSize", pageSize);
			object.put("pageIndex", pageIndex);
			object.put("userid", AppPreferences.getUserId());
			object.put("token", AppPreferences.getToken());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		jsonString2 = null;
		jsonString2 = object.toString();
		return jsonString2;
	}

	/**
	 * Carries only the type and paging fields plus the stored user id and token.
	 */
	public static String changeToJson2(String typeId, String pageSize, String pageIndex) {
		object = null;
		object = new JSONObject();

		try {
			object.put("typeId", typeId);
			object.put("pageSize", pageSize);
			object.put("pageIndex", pageIndex);
			object.put("userid", AppPreferences.getUserId());
			object.put("token", AppPreferences.getToken());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		jsonString2 = null;
		jsonString2 = object.toString();
		return jsonString2;
	}

	/**
	 * Sends both the version and local_version values alongside the device fields.
	 */
	public static String changeNotArrayDateToJson3(String app_id, String version,
			String local_version, String man, String model, String devid) {
		object = null;
		object = new JSONObject();
		try {
			object.put("app_id", app_id);
			object.put("version", version);
			object.put("local_version", local_version);
			object.put("man", man);
			object.put("model", model);
			object.put("devid", devid);
			object.put("userid", AppPreferences.getUserId());
			object.put("token", AppPreferences.getToken());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		jsonString2 = null;
		jsonString2 = object.toString();
		return jsonString2;
	}

	public static String toJson4(String man, String model, String devid, String app_package,
			String times) {
		object = null;
		object = new JSONObject();
		try {
			object.put("man", man);
			object.put("model", model);
			object.put("devid", devid);
			object.put("app_package", app_package);
			object.put("times", times);
			object.put("userid", AppPreferences.getUserId());
			object.put("token", AppPreferences.getToken());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		jsonString2 = null;
		jsonString2 = object.toString();
		return jsonString2;
	}

	/**
	 * Puts the same key set as the other device-field builders, with newid added.
	 */
	public static String list_detailsJson(String man, String model, String devid, String newid) {
		object = null;
		object = new JSONObject();
		try {
			object.put("userid", AppPreferences.getUserId());
			object.put("token", AppPreferences.getToken());
			object.put("newid", newid);
			object.put("man", man);
			object.put("model", model);
			object.put("devid", devid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		jsonString2 = null;
		jsonString2 = object.toString();
		return jsonString2;
	}

	/**
	 * Takes userid from the caller but the token from AppPreferences.
	 */
	public static String commentToJson(String app_package, String version, String userid,
			String star, String detail, String man, String model, String devid) {
		object = null;
		object = new JSONObject();
		try {
			object.put("app_package", app_package);
			object.put("version", version);
			object.put("userid", userid);
			object.put("star", star);
			object.put("detail", detail);
			object.put("man", man);
			object.put("model", model);
			object.put("devid", devid);
			object.put("token", AppPreferences.getToken());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		jsonString2 = null;
		jsonString2 = object.toString();
		return jsonString2;
	}

	// 下载Json
	public static String toJsonDownLoad(String app_id, String man, String model, String devid) {
		object = null;
		object = new JSONObject();
		try {
			object.put("app_id", app_id);
			object.put("man", man);
			object.put("model", model);
			object.put("devid", devid);
			object.put("userid", AppPreferences.getUserId());
			object.put("token", AppPreferences.getToken());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		jsonString2 = null;
		jsonString2 = object.toString();
		return jsonString2;
	}

	// 收藏
	public static String toJsonCollect(String newid, String userid, String token, String type) {
		object = null;
		object = new JSONObject();
		try {
			object.put("newid", newid);
			object.put("userid", userid);
			object.put("token", token);
			object.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		jsonString2 = null;
		jsonString2 = object.toString();
		return jsonString2;
	}

	public static String toJsonHotWords(String times, String man, String model, String devid) {
		object = null;
		object = new JSONObject();
		try {
			object.put("times", times);
			object.put("man", man);
			object.put("model", model);
			object.put("devid", devid);
			object.put("userid", AppPreferences.getUserId());
			object.put("token", AppPreferences.getToken());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		jsonString2 = null;
		jsonString2 = object.toString();
		return jsonString2;
	}

	/**
	 * Search paging values are sent as strings under "pageIndex" and "pageSize".
	 */
	public static String toJsonSerachList(String keyword, String pageIndex, String pageSize) {
		object = null;
		object = new JSONObject();
		try {
			object.put("keyword", keyword);
			object.put("pageIndex", pageIndex);
			object.put("pageSize", pageSize);
			object.put("userid", AppPreferences.getUserId());
			object.put("token", AppPreferences.getToken());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		jsonString2 = null;
		jsonString2 = object.toString();
		return jsonString2;
	}

	/**
	 * As in commentToJson, only the token is read from AppPreferences, and the user id comes from
	 * the caller.
	 */
	public static String toJsonDataReport(String man, String model, String devid, String type,
			String userid, String value, String result_code) {
		object = null;
		object = new JSONObject();
		try {
			object.put("man", man);
			object.put("model", model);
			object.put("devid", devid);
			object.put("type", type);
			object.put("userid", userid);
			object.put("value", value);
			object.put("result_code", result_code);
			object.put("token", AppPreferences.getToken());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		jsonString2 = null;
		jsonString2 = object.toString();
		return jsonString2;
	}
}
