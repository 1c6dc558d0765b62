/*
 * Stores and reads the app's settings and cached server data as key-value pairs in one private
 * SharedPreferences file, through static save/get pairs that share a single lazily opened handle.
 * Every write goes through commit(), so the change is written to storage before the call returns.
 * Some keys are global, while weight, height, rank, interest, step-count and health-count entries
 * have the current user id appended, and that id is read from this same file. saveUserId therefore
 * has to run first, or those entries are stored under their bare prefix. Readers return a fixed
 * default when a key is absent.
 */
package com.quatelix.ihealth.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Set;

/**
 * Suppresses lint's new-API warnings for the whole class, which covers the Set<String> calls
 * below.
 */
@SuppressLint("NewApi")
public class AppPreferences {
	public final static String SHAREDPREFERENCES_NAME = "REDSTONE_IHEALTHKEEPER";
	/**
	 * Shared handle for every method here; it stays null until the first accessor opens it, and
	 * after that all methods, including those given a Context, reuse it.
	 */
	private static SharedPreferences sp = null;
	public static final String RS_IHELATH_MAIN_HEALTH_DATA = "rs_ihelath_main_health_data";
	public static final String RS_IHELATH_MAIN_HEALTH_AD_DATA = "rs_ihelath_main_health_ad_data";
	public static final String RS_IHELATH_USER_THIRD_PLATFORM_DATA = "rs_ihelath_user_third_platform_data";
	public static final String RS_IHELATH_USER_WEIGHT_DATA = "rs_ihelath_user_weight_data_";
	public static final String RS_IHELATH_USER_HIGHT_DATA = "rs_ihelath_user_hight_data_";
	/**
	 * Prefixes that end in an underscore get the user id appended, so user id "42" turns the rank
	 * prefix into the key "rs_ihelath_latest_rank_data_42".
	 */
	public static final String RS_IHELATH_LATEST_RANK_DATA = "rs_ihelath_latest_rank_data_";
	public static final String RS_IHELATH_STEP_COUNT_DATA = "rs_ihelath_step_count_data_";
	public static final String RS_IHELATH_INTEREST_CONTENT_DATA = "rs_ihelath_interest_content_data_";
	public static final String RS_IHELATH_HEALTH_COUNT_DATA = "rs_ihelath_health_count_data_";
	public static final String RS_IHELATH_CHANNEL = "rs_ihelath_channel";

	private static SharedPreferences.Editor getEditor() {
		if (sp == null) {
			// Opens the file through the application context on first use, then returns a fresh
			// Editor; each caller chains one put and one commit on it.
			sp = AppContext.getContext().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
		}
		return sp.edit();
	}

	private static SharedPreferences getSp() {
		if (sp == null) {
			sp = AppContext.getContext().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
		}
		return sp;
	}

	// 存储自动记步开关的状态
	public static void saveStateOfCountSteps(boolean bisTrue) {
		getEditor().putBoolean("isAutoCountSteps", bisTrue).commit();
	}

	// 获取自动记步开关的状态
	public static boolean getIsAutoCountSteps() {
		// Defaults to true, so automatic step counting stays on until it is explicitly saved as
		// false.
		return getSp().getBoolean("isAutoCountSteps", true);
	}

	// 存储目标步数
	public static void saveTargetSteps(int step) {
		getEditor().putInt("target_steps", step).commit();
	}

	// 获取目标步数
	public static int getTargetSteps() {
		// Falls back to 10000 steps when no target has been saved.
		return getSp().getInt("target_steps", 10000);
	}

	// 存储是否自定义目标步数
	public static void saveIsCustomTargetSteps(boolean bisTrue) {
		getEditor().putBoolean("isCustomTargetSteps", bisTrue).commit();
	}

	// 获取是否自定义目标步数
	public static boolean getIsCustomTargetSteps() {
		return getSp().getBoolean("isCustomTargetSteps", false);
	}

	// 存储用户id
	public static void saveUserId(String userId) {
		getEditor().putString("userId", userId).commit();
	}

	// 获取用户id
	public static String getUserId() {
		// Trims the stored id and returns "" when none is saved, which makes every per-user key
		// end right at its prefix.
		return getSp().getString("userId", "").trim();
	}

	// 存储用户token
	public static void saveToken(String token) {
		getEditor().putString("token", token).commit();
	}

	// 获取用户token
	public static String getToken() {
		return getSp().getString("token", "").trim();
	}

	// 保存是否登入
	public static void saveIsLogin(boolean isLogin) {
		getEditor().putBoolean("isLogin", isLogin).commit();
	}

	// 获取是否登入
	public static boolean getIsLogin() {
		return getSp().getBoolean("isLogin", false);
	}

	// 存储系统时间
	public static void saveSystemTime(String systemTime) {
		getEditor().putString("systemFixTim", systemTime).commit();
	}

	// 获取系统时间
	public static String getSysteTime() {
		return getSp().getString("systemFixTim", "20080808");
	}

	// 存储应用商店的首页类别信息
	public static void saveDiscoClassflyData(String data) {
		getEditor().putString("discoClassfly", data).commit();
	}

	// 获取采用商店首页类别信息
	public static String getDiscoClassflyData() {
		return getSp().getString("discoClassfly", "");
	}

	// 存储应用商店的首页新闻数据
	public static void saveDiscoNewsData(String key, String data) {
		// The caller's key is used as it is, without the user id, so cached news entries are
		// shared across accounts.
		getEditor().putString(key, data).commit();
	}

	// 获取应用商店首页新闻数据
	public static String getDiscoNewsData(String key) {
		return getSp().getString(key, "");
	}

	// 存储用户定位的位置
	public static void saveLocationData(String data) {
		getEditor().putString("rsLocation", data).commit();
	}

	// 获取用户的定位的位置
	public static String getLocationData() {
		return getSp().getString("rsLocation", "");
	}

	// 存储用户定位城市
	public static void saveLocationCityData(String data) {
		getEditor().putString("rsLocationCity", data).commit();
	}

	// 获取用户的城市
	public static String getLocationCityData() {
		return getSp().getString("rsLocationCity", "");
	}

	/**
	 * 存储布尔类型的变量
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void saveBooleanSharedPre(Context context, String key, boolean value) {
		// The passed context is used only while the shared handle is still unopened; once it is
		// open, this and the other Context-taking methods ignore their context.
		if (sp == null) {
			sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
		}
		sp.edit().putBoolean(key, value).commit();

	}

	/**
	 * 获取布尔类型的变量
	 * 
	 * @param context
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static boolean getBooleanSharedPre(Context context, String key, boolean defValue) {
		if (sp == null) {
			sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
		}
		return sp.getBoolean(key, defValue);
	}

	/**
	 * 存储Set<String>类型的变量
	 * 
	 * @param context
	 * @param KEY
	 * @param values
	 */
	public static void saveStringSetSharedPre(Context context, String KEY, Set<String> values) {
		if (sp == null) {
			sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
		}
		sp.edit().putStringSet(KEY, values).commit();
	}

	/**
	 * 读取Set<String>类型的数据
	 * 
	 * @param KEY
	 * @return
	 */
	public static Set<String> getStringSetSharedPre(Context context, String KEY, Set<String> defValues) {
		if (sp == null) {
			sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
		}
		// Under the SharedPreferences contract the returned set must not be modified; copy it
		// before making changes.
		return sp.getStringSet(KEY, defValues);
	}

	/**
	 * 存储Integer类型的变量
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void saveIntSharedPre(Context context, String key, int value) {
		if (sp == null) {
			sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
		}
		sp.edit().putInt(key, value).commit();

	}

	/**
	 * 获取 int 类型的变量
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static int getIntSharedPre(Context context, String key) {
		if (sp == null) {
			sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
		}
		// Returns 0 for a missing key, because this reader has no caller-supplied default.
		return sp.getInt(key, 0);
	}

	/**
	 * 存储健康信息的数据
	 * 
	 * @param data
	 */
	public static void saveMainHealthData(String data) {
		getEditor().putString(RS_IHELATH_MAIN_HEALTH_DATA, data).commit();
	}

	/**
	 * 获取申请健康数据
	 * 
	 * @return
	 */
	public static String getMainHealthData() {
		return getSp().getString(RS_IHELATH_MAIN_HEALTH_DATA, "");
	}

	/**
	 * 保存健康广告栏的数据
	 * 
	 * @param data
	 */
	public static void saveMainHealthAdData(String data) {
		getEditor().putString(RS_IHELATH_MAIN_HEALTH_AD_DATA, data).commit();
	}

	/**
	 * 读取健康数据的广告栏数据
	 * 
	 * @return
	 */
	public static String getMainHealthAdData() {
		return getSp().getString(RS_IHELATH_MAIN_HEALTH_AD_DATA, "");
	}

	/**
	 * 保存第三方平台的类型
	 * 
	 * @param data
	 */
	public static void saveThirdPlatformType(String data) {
		getEditor().putString(RS_IHELATH_USER_THIRD_PLATFORM_DATA, data).commit();
	}

	/**
	 * 读取第三方平台的类型
	 * 
	 * @return
	 */
	public static String getThirdPlatformType() {
		// When no platform has been saved, returns the name of a share-media enum constant in
		// upper case as the default.
		return getSp().getString(RS_IHELATH_USER_THIRD_PLATFORM_DATA, SHARE_MEDIA.DOUBAN.toString().toUpperCase());
	}

	/**
	 * 保存体重
	 * 
	 * @param data
	 */
	public static void saveBodyWeight(String data) {
		LogUtil.d("dev : save  RS_IHELATH_USER_WEIGHT_DATA " + RS_IHELATH_USER_WEIGHT_DATA + getUserId());
		// Stores under the literal text RS_IHELATH_USER_WEIGHT_DATA joined directly to the user
		// id, so id "42" gives "RS_IHELATH_USER_WEIGHT_DATA42"; getBodyWeight builds the same key.
		getEditor().putString("RS_IHELATH_USER_WEIGHT_DATA" + getUserId(), data).commit();
	}

	/**
	 * 读取体重
	 * 
	 * @return
	 */
	public static float getBodyWeight() {
		LogUtil.d("dev : get   RS_IHELATH_USER_WEIGHT_DATA " + RS_IHELATH_USER_WEIGHT_DATA + getUserId());

		// A missing entry reads as "0", and trimming lets " 65.5 " parse as 65.5.
		String weight = getSp().getString("RS_IHELATH_USER_WEIGHT_DATA" + getUserId(), "0").trim();
		float f = 0;
		try {
			// Text that is not a number, such as "abc", throws here and leaves f at 0, so a bad
			// value and no value both come back as 0.
			f = Float.valueOf(weight);
		} catch (NumberFormatException e) {
		}
		return f;

	}

	/**
	 * 保存身高
	 * 
	 * @param data
	 */
	public static void saveBodyHight(String data) {
		getEditor().putString("RS_IHELATH_USER_HIGHT_DATA" + getUserId(), data).commit();
	}

	/**
	 * 获取身高
	 * 
	 * @return
	 */
	public static float getBodyHight() {
		// Height uses the same key pattern as weight with its own text prefix, and the same
		// fallback to 0 on a missing or unparseable value.
		String string = getSp().getString("RS_IHELATH_USER_HIGHT_DATA" + getUserId(), "0").trim();
		float f = 0;
		try {
			f = Float.valueOf(string);
		} catch (NumberFormatException e) {
		}
		return f;
	}

	/**
	 * 保存首页排行榜数据
	 * 
	 * @param data
	 */

	public static void saveLatestRankData(String data) {
		getEditor().putString(RS_IHELATH_LATEST_RANK_DATA + getUserId(), data).commit();
	}

	/**
	 * 获取排行榜数据
	 * */
	public static String getLatestRankData() {
		return getSp().getString(RS_IHELATH_LATEST_RANK_DATA + getUserId(), "");
	}

	/**
	 * 保存计步的数据
	 * 
	 * @param key
	 * @param data
	 */
	public static void saveStepCountData(String key, String data) {
		LogUtil.d(" saveStepCountData  key : " + RS_IHELATH_STEP_COUNT_DATA + getUserId() + "_" + key);
		// The key is prefix, user id, underscore, then the caller key, so id "42" with key "k"
		// gives "rs_ihelath_step_count_data_42_k"; getStepCountData must be passed the same key to
		// read it back.
		getEditor().putString(RS_IHELATH_STEP_COUNT_DATA + getUserId() + "_" + key, data).commit();
	}

	/**
	 * 读取计步的数据
	 * 
	 * @param key
	 * @return
	 */
	public static String getStepCountData(String key) {
		LogUtil.d(" getStepCountData  key : " + RS_IHELATH_STEP_COUNT_DATA + getUserId() + "_" + key);
		return getSp().getString(RS_IHELATH_STEP_COUNT_DATA + getUserId() + "_" + key, "");
	}

	/**
	 * 保存健康资讯的内容
	 * 
	 * @param data
	 */
	public static void saveInterestContent(String data) {
		getEditor().putString(RS_IHELATH_INTEREST_CONTENT_DATA + getUserId(), data).commit();
	}

	/**
	 * 获取健康资讯的内容
	 * 
	 * @return
	 */
	public static String getInterestContent() {
		return getSp().getString(RS_IHELATH_INTEREST_CONTENT_DATA + getUserId(), "");
	}

	/**
	 * 保存健康统计数据
	 * 
	 * @param key1
	 * @param key2
	 * @param data
	 */
	public static void saveHealthCountData(String key1, String key2, String data) {
		LogUtil.d(" saveHealthCountData " + RS_IHELATH_HEALTH_COUNT_DATA + getUserId() + "_" + key1 + "_" + key2);
		// Both caller keys are joined with underscores, so id "42" with "a" and "b" gives
		// "rs_ihelath_health_count_data_42_a_b".
		getEditor().putString(RS_IHELATH_HEALTH_COUNT_DATA + getUserId() + "_" + key1 + "_" + key2, data).commit();
	}

	/**
	 * 获取健康统计数据
	 * 
	 * @param key1
	 * @param key2
	 * @return
	 */
	public static String getHealthCountData(String key1, String key2) {
		LogUtil.d(" getHealthCountData " + RS_IHELATH_HEALTH_COUNT_DATA + getUserId() + "_" + key1 + "_" + key2);
		return getSp().getString(RS_IHELATH_HEALTH_COUNT_DATA + getUserId() + "_" + key1 + "_" + key2, "");
	}

	/**
	 * 获取渠道
	 */
	public static String getChannel() {
		// The channel is stored globally rather than per user, and "" means none has been saved.
		return getSp().getString(RS_IHELATH_CHANNEL, "");
	}

	/**
	 * 保存 渠道
	 * 
	 * @param channel
	 */

	public static void saveChannel(String channel) {
		getEditor().putString(RS_IHELATH_CHANNEL, channel).commit();
	}

}
