/*
 * Builds a JSON request body: the constructor taking true pre-fills userid and token from
 * AppPreferences, while the no-argument one starts empty.
 */
package com.quatelix.ihealth.api;

import com.quatelix.ihealth.utils.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthJsonObject extends JSONObject {

	public AuthJsonObject(boolean needAuth){
		super();
		try {
			if (needAuth) {
				// 验证参数
				this.put("userid", AppPreferences.getUserId());
				this.put("token", AppPreferences.getToken());
			} 
			if (AppPreferences.getUserId().isEmpty()) {
				// 游客或未登录
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public AuthJsonObject() {
		super();
	}
}
