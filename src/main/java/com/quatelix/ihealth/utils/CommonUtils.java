/*
 * Static helpers that validate and filter input with regular expressions, look up resources and
 * the running task, launch other apps' activities, and cache strings per user. The filters strip
 * disallowed characters and clip the length, and stringFilterName1 also shows a toast when it
 * changes the input. The cache helpers prefix every key with the current user id from
 * AppPreferences. So set, get and remove reach the same entry only while the same user id is in
 * place.
 */
package com.quatelix.ihealth.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * @ClassName: CommonUtils
 * @Description: 常用功能
 */
public class CommonUtils {

	public static final int pwLength = 14;// 密码长度

	/**
	 * 判断SD卡是否已挂载
	 * 
	 * @return
	 */
	public static boolean isExitsSdcard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 
	 * @param str
	 * @return 字符串过滤大写字母和数字
	 */
	public static boolean stringFilter(String str) {
		boolean con = false;
		// Null and empty text both return false before any matching.
		if (str == null || TextUtils.isEmpty(str)) {
			return con;
		}
		String regEx = "[0-9a-zA-Z]+"; // 匹配的规则
		// String.matches needs the whole string to match, so "ab12" passes and "ab-12" fails.
		con = str.matches(regEx);
		return con;
	}

	/**
	 * 
	 * @param phoneNO
	 * @return 手机号码
	 */
	public static boolean isMobileNO(String phoneNO) {
		if (TextUtils.isEmpty(phoneNO)) {
			return false;
		} else {
			// Needs exactly 11 digits: a leading 1, a second digit of 3, 5, 7 or 8, then nine
			// more. "13812345678" matches; "12812345678" does not.
			String pattern = "[1][3578]\\d{9}";
			return phoneNO.matches(pattern);
		}
	}

	/**
	 * 邮件格式
	 * 
	 * @param email
	 * @return
	 */
	public static boolean isEmail(String email) {
		String emailPatter = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
		Pattern pattern = Pattern.compile(emailPatter);
		// Unlike isMobileNO there is no empty check here: null input throws a NullPointerException
		// from matcher, and an empty string returns false.
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	/**
	 * QQ号码格式
	 * 
	 * @param qqcode
	 * @return
	 */
	public static boolean isQQ(String qqcode) {
		// Accepts five to twelve digits with no leading zero, so "12345" passes and "01234" fails.
		String qqPatter = "^[1-9][0-9]{4,11}$";
		Pattern pattern = Pattern.compile(qqPatter);
		Matcher matcher = pattern.matcher(qqcode);
		return matcher.matches();
	}

	/**
	 * 
	 * @param editText
	 * @return 过滤特殊字符
	 * @throws PatternSyntaxException
	 */
	public static String stringFilterName1(String editText, int length)
			throws PatternSyntaxException {
		// 清除掉所有特殊字符
		String regEx = "[^0-9a-zA-Z]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(editText);
		// A change in length after removing non-alphanumerics means something was removed. "ab c!"
		// (5 chars) becomes "abc" (3), so the toast shows and the result is clipped.
		if (editText.length() != m.replaceAll("").trim().length()) {
			String str = m.replaceAll("").trim();
			ToastUtil.showLongToast(AppContext.getContext(), "只允许输入字母和数字");
			// Only this first toast shows, even when the filtered text is also longer than length.
			return str.length() > length ? str.substring(0, length) : str;
		}
		// Reached only when nothing was removed. With length 4, "abcdef" gets the max-length toast
		// and returns "abcd".
		if (m.replaceAll("").trim().length() > length) {
			ToastUtil.showLongToast(AppContext.getContext(), "允许输入的最大长度为"
					+ length + "位");
			String str = m.replaceAll("").trim().substring(0, length);
			return str;
		}
		return m.replaceAll("").trim();
	}

	/**
	 * 
	 * @param editText
	 * @return 过滤非数字
	 * @throws PatternSyntaxException
	 */
	public static String stringFilterName2(String editText)
			throws PatternSyntaxException {
		String regEx = "[^0-9]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(editText);
		return m.replaceAll("").trim();
	}

	/**
	 * 
	 * @param editText
	 * @return 过滤数字和汉字以外的字符
	 * @throws PatternSyntaxException
	 */
	public static String stringFilterName3(String editText)
			throws PatternSyntaxException {
		// 清除掉所有特殊字符
		String regEx = "[^0-9\u4E00-\u9FA5]";
		// Keeps digits and CJK ideographs in U+4E00 to U+9FA5; Latin letters, spaces and
		// punctuation are dropped.
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(editText);
		return m.replaceAll("").trim();
	}

	/**
	 * 过滤电话号码，只允许输入数字
	 * 
	 * @param editText
	 * @return
	 * @throws PatternSyntaxException
	 */
	public static String stringFilterName4(String editText)
			throws PatternSyntaxException {
		String regEx = "[^0-9]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(editText);
		// Keeps digits, then at most 11 of them. "138-1234-5678-9" becomes "138123456789" (12
		// digits), which is clipped to "13812345678".
		if (m.replaceAll("").trim().length() > 11) {
			String str = m.replaceAll("").trim().substring(0, 11);
			return str;
		}
		return m.replaceAll("").trim();
	}

	/**
	 * 
	 * @param context
	 * @param id
	 * @return 获取语言包中的字符串
	 */
	public static String getString(Context context, int id) {
		return context.getResources().getString(id);
	}

	/**
	 * 获取当前Activity
	 * 
	 * @param context
	 * @return
	 */
	public static String getTopActivity(Context context) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager
				.getRunningTasks(1);
		// A null list yields an empty string; otherwise the class name of the first task's top
		// activity is returned.
		if (runningTaskInfos != null) {
			return (runningTaskInfos.get(0).topActivity).getClassName();
		} else {
			return "";
		}
	}

	/**
	 * 打开易复诊
	 * 
	 * @param context
	 * @param pkg
	 *            包名
	 * @param cls
	 *            类
	 */
	public static void openYFZ(Context context, String pkg, String cls,
			String userId, String phone, String password) {
		// Any exception here, including the activity not being found because the target app is not
		// installed, lands in the catch and shows a toast.
		try {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName("com.baiyyy.yjy",
					"com.baiyyy.yjy.RedStoreStartActivity"));
			intent.putExtra("mobile", phone);
			// The password goes into the extras only in encrypted form; if encryption fails,
			// encrypt returns null and the extra is null.
			String pwd = AesUtils.encrypt(password, "YOUR_AES_KEY_16B");
			intent.putExtra("password", pwd);
			context.startActivity(intent);

		} catch (Exception e) {
			Log.i("Test", e.getMessage(), e);
			ToastUtil.showLongToast(context, "还没有安装易复诊会员端，请下载安装。");

		}
	}

	/**
	 * 意图跳转到其他的App
	 * 
	 * @param context
	 * @param pkg
	 *            包名
	 * @param cls
	 *            类
	 */
	public static void intentApp(Context context, String pkg, String cls,
			String token, Bundle bundle) {
		try {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			ComponentName comp = new ComponentName(pkg, cls);
			intent.setComponent(comp);
			// Extras are copied only when a bundle is given; with a null bundle the activity
			// starts without extras.
			if (null != bundle)
				intent.putExtras(bundle);
			context.startActivity(intent);
		} catch (Exception e) {
			ToastUtil.showShortToast(context, "请安装易复诊");
		}
	}

	/**
	 * 缓存数据
	 * 
	 * @param key
	 *            关键字
	 * @param value
	 *            值
	 */
	public static void setCacheStr(Context context, String key, String value) {
		// Null or empty values are skipped rather than stored, so this can't clear an entry;
		// removeCacheStr does that.
		if (!TextUtils.isEmpty(value))
			CacheManager.get(context).put(
					AppPreferences.getUserId() + key, value);
	}

	/**
	 * 获取缓存数据
	 * 
	 * @param key
	 *            关键字
	 * @return 缓存信息
	 */
	public static String getCacheStr(Context context, String key) {
		// Uses the same key as setCacheStr: user id "42" and key "profile" read the entry
		// "42profile".
		String data = CacheManager.get(context).getAsString(
				AppPreferences.getUserId() + key);
		return data;
	}

	/**
	 * 删除缓存数据
	 * 
	 * @param key
	 *            关键字
	 * @return
	 */
	public static boolean removeCacheStr(Context context, String key) {
		boolean isRemove = CacheManager.get(context).remove(
				AppPreferences.getUserId() + key);
		return isRemove;
	}
}
