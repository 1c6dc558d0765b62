/*
 * Captures the generic type Map<?, ?> so JsonUtil.jsonToMap can hand it to Gson.
 */
package com.quatelix.ihealth.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<?, ?>> {
	// 构建Type
}
