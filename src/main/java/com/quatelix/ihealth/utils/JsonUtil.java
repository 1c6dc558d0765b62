/*
 * Converts between JSON and Java objects with one shared Gson, and unwraps the server envelope.
 * getResult reads an object with an integer status and a res value, and yields res only when
 * status is 0. json2Bean and json2List build on getResult, so callers get only the payload or
 * null. The other converters parse raw JSON with Gson or org.json, and isNetworkAvailable reports
 * whether any network is connected.
 */
package com.quatelix.ihealth.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.http.ResponseInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	private static final String TAG = "JsonUtil";

	private static Gson gson = null;

	static {
		// Created once at class load, so the gson != null checks below always pass.
		if (gson == null) {
			gson = new Gson();
		}
	}

	/**
	 * 将Object数据转换成Json数据.
	 * 
	 * @param object
	 *            Object对象
	 * @return Json数据
	 */
	public static String objectToJson(Object object) {
		if (gson != null) {
			return gson.toJson(object);
		}
		return null;
	}

	/**
	 * 将Json数据转换成List数据.
	 * 
	 * @param jsonString
	 *            Json数据
	 * @return List<?>
	 */
	public static List<?> jsonToList(String jsonString) {
		List<?> objList = null;
		if (gson != null) {
			// With no concrete element type, Gson fills the list with generic values, for example
			// nested objects become maps and numbers become Double.
			Type type = new ListTypeToken().getType();
			objList = gson.fromJson(jsonString, type);
		}
		return objList;
	}

	/**
	 * 将Json数据转换成List数据.
	 * 
	 * @param jsonString
	 *            Json数据
	 * @return List<?>
	 */
	@SuppressWarnings("unchecked")
	public static List<?> jsonToList(String jsonString, Type type) {
		// The result is assigned to an ArrayList, so type must deserialize to an ArrayList, which
		// is Gson's default for List types.
		ArrayList<?> objList = null;
		if (gson != null) {
			objList = gson.fromJson(jsonString, type);
		}
		return objList;
	}

	/**
	 * 将Json数据转换成Map数据.
	 * 
	 * @param jsonString
	 *            Json数据
	 * @return Map<?,?>
	 */
	public static Map<?, ?> jsonToMap(String jsonString) {
		Map<?, ?> objMap = null;
		if (gson != null) {
			Type type = new MapTypeToken().getType();
			objMap = gson.fromJson(jsonString, type);
		}
		return objMap;
	}

	/**
	 * 将Json数据转换成指定的Bean数据.
	 * 
	 * @param jsonString
	 *            Json数据
	 * @param cl
	 *            类
	 * @return 指定的Bean
	 */
	public static Object jsonToBean(String jsonString, Class<?> cl) {
		Object obj = null;
		if (gson != null) {
			obj = gson.fromJson(jsonString, cl);
		}
		return obj;
	}

	/**
	 * 将Json数据转换成指定的值
	 */
	public static Object getJsonValue(String jsonString, String key) {
		Map<?, ?> map = jsonToMap(jsonString);
		// An empty map, a null map or a missing key all give null.
		if (map != null && map.size() > 0) {
			return map.get(key);
		}
		return null;
	}

	/**
	 * 将Json数据转换成指定的值
	 */
	public static String optJsonValue(String jsonString, String key) {
		JSONObject jsonObject;
		String value = null;
		try {
			jsonObject = new JSONObject(jsonString);
			// A missing key yields an empty string, while invalid JSON yields null after the stack
			// trace is printed.
			value = jsonObject.optString(key,"");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 将Json数据转换成指定的Bean列表数据.
	 * 
	 * @param jsonString
	 *            Json数据
	 * @param cl
	 *            类
	 * @return 指定的Bean列表
	 */
	public static Object getListBean(String jsonString, Class<?> cl) {
		ArrayList<Object> list = null;
		// Inputs of two characters or fewer, such as "[]", return null rather than an empty list;
		// a null jsonString throws NullPointerException.
		if (jsonString.length() <= 2) {
			return null;
		}
		if (list == null) {
			list = new ArrayList<Object>();
			try {
				JSONArray array = new JSONArray(jsonString);
				for (int i = 0; i < array.length(); i++) {
					// Each element must be a JSON object; any other element type throws an
					// uncaught ClassCastException.
					JSONObject jsonObject = (JSONObject) array.get(i);
					list.add(jsonToBean(jsonObject.toString(), cl));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	public static String getResult(ResponseInfo<String> responseInfo) {
		String res = null;
		JSONObject object;
		try {
			if (responseInfo.result != null) {
				object = new JSONObject(responseInfo.result);
				// A missing status or res throws JSONException and leaves res null; getString also
				// returns a nested object as its JSON text.
				int status = object.getInt("status");
				res = object.getString("res");
				if (status != 0) {
					res = null;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return res;
	}

	public static String getResult(String jsonString) {
		String res = null;
		JSONObject object;
		if (jsonString != null) {
			try {
				object = new JSONObject(jsonString);
				int status = object.getInt("status");
				res = object.getString("res");
				if (status != 0) {
					// Status 200 also shows res in a short toast, which needs a thread that can
					// show toasts.
					if(status == 200){
						Toast.makeText(AppContext.getContext(), res, Toast.LENGTH_SHORT).show();
					}
					res = null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return res;
	}

	public static <T> T json2Bean(String json, Class<T> cl) {
		// For example, {"status":0,"res":{"a":1}} parses {"a":1} into cl, while any non-zero
		// status returns null.
		String res = getResult(json);
		Object object = null;
		if (gson != null && res != null) {
			object = gson.fromJson(res, cl);
		}
		@SuppressWarnings("unchecked")
		T t = (T) object;
		return t;
	}

	public static <T> List<T> json2List(String json) {
		String res = getResult(json);
		LogUtil.d("gyw :" + res);
		List<?> objList = null;
		if (gson != null&& res != null) {
			Type type = new ListTypeToken().getType();
			// The cast to List<T> is unchecked: elements are Gson's generic maps and primitives,
			// not instances of T.
			objList = gson.fromJson(res, type);
		}
		@SuppressWarnings("unchecked")
		List<T> t = (List<T>) objList;
		return t;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager)
				context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(manager != null){
		NetworkInfo[] info = manager.getAllNetworkInfo();
		if (info != null) {
			for (int i = 0; i < info.length; i++) {
				// Returns true as soon as any network reports CONNECTED; a null manager or info
				// array gives false.
				if (info[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
			}
		}
		return false;
	}

}
