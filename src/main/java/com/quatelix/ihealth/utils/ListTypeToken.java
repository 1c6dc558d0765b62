/*
 * Captures the generic type List<?> so JsonUtil can hand it to Gson.
 */
package com.quatelix.ihealth.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ListTypeToken extends TypeToken<List<?>> {
	// 构建Type
}
