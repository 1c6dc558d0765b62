/*
 * Wraps each server call of the app in one static method per endpoint. Each method builds a
 * request body and hands it to HttpHelper along with the caller's callback, so results arrive only
 * through that callback. Most bodies are AuthJsonObject instances created with true, which already
 * carry userid and token. The login, code, register, password recovery and visitor calls use the
 * empty constructor instead. The upgrade check and the profile upload send form parameters, and
 * the step and health reports serialize model objects. When building a body throws, the stack
 * trace is printed, nothing is sent and the callback is never called.
 */
package com.quatelix.ihealth.api;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quatelix.ihealth.database.StepDao;
import com.quatelix.ihealth.database.UserDataDao;
import com.quatelix.ihealth.base.CommonRequestParams;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.model.OtherUserData;
import com.quatelix.ihealth.model.ReportStepData;
import com.quatelix.ihealth.model.StepData;
import com.quatelix.ihealth.model.rs.HealthReportAllData;
import com.quatelix.ihealth.model.rs.UserData;
import com.quatelix.ihealth.utils.LogUtil;
import com.quatelix.ihealth.utils.PackageUtil;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.FormatUtil;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.AesCrypto;
import com.quatelix.ihealth.weiget.RsUpdateImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ApiRequests {
	// 渠道
	private static final String CHANNEL_RS = "ihealth";

	// 检查新版本
	public static void rsAutoUpgrade(JsonResponseCallback callback) {
		// This body is form parameters rather than JSON, so it goes through the RequestParams
		// overload of HttpHelper.post, which leaves the client's timeouts unchanged.
		CommonRequestParams params = new CommonRequestParams(AppContext.getContext());
		params.addBodyParameter("current_version",
				PackageUtil.getVersionName(AppContext.getContext()));
		// Appending an empty string turns the version code into text for the form field.
		params.addBodyParameter("version_code", PackageUtil.getVersionCode(AppContext.getContext())+"");
		params.addBodyParameter("packagename", AppContext.getContext().getPackageName());
		params.addBodyParameter("channel", CHANNEL_RS);
		LogUtil.d("current_version : "+PackageUtil.getVersionName(AppContext.getContext())+
				"  version_code:  "+PackageUtil.getVersionCode(AppContext.getContext())+
		  "  packagename :   " + AppContext.getContext().getPackageName()+" channel :  "+CHANNEL_RS);
		
		HttpHelper.post(ApiUrls.APP_DOWNLOAD_UPGRADE_URL, params, callback);
	}

	/**
	 * Downloads the file at url to path through HttpHelper.download; progress and the finished
	 * File come back only through the callback.
	 */
	public static void rsAutoUpgradeDownload(String url, String path,
			RequestCallBack<File> callback) {
		HttpHelper.download(url, path, callback);
	}

	public static void getWeatherInfo(JsonResponseCallback callback) {
		try {
			AuthJsonObject json = new AuthJsonObject(true);
			// Both location values are read from AppPreferences at call time, so the request
			// carries whatever location was last saved.
			json.put("city_name", AppPreferences.getLocationCityData());
			json.put("lac", AppPreferences.getLocationData());
			LogUtil.d(" locjson : " + json);
			HttpHelper.post(ApiUrls.WEATHER_URL, json, callback);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 步数
	public static void getStepCountData(String statType, JsonResponseCallback callback) {
		try {
			AuthJsonObject json = new AuthJsonObject(true);
			json.put("stattype", statType);
			HttpHelper.post(ApiUrls.APP_STEP_COUNT_URL, json, callback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	// 步数历史记录
	public static void getStepAllCountData(String pageIndex, JsonResponseCallback callback) {
		try {
			AuthJsonObject json = new AuthJsonObject(true);
			// pageSize is fixed at 10 and sent as a JSON number here, while pageIndex is passed
			// through as the caller's string.
			json.put("pageSize", 10);
			json.put("pageIndex", pageIndex);
			HttpHelper.post(ApiUrls.APP_STEP_ALL_COUNT_URL, json, callback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 上报运动信息
	public static void reportStepInfo (RequestCallBack<String> callback) {
		try {
			// Reads every step record not yet reported; nothing in this method marks them as
			// reported, whatever the outcome of the request.
			List<StepData> stepList = StepDao.findAllNotReportStepInfo();
			if (!stepList.isEmpty()) {
				ReportStepData data = new ReportStepData();
				data.userid = AppPreferences.getUserId();
				data.token = AppPreferences.getToken();
				data.isrank = "1";
				// num counts every unreported record returned, including any that the check below
				// drops, so it can exceed the number of entries in reports.
				data.num = String.valueOf(stepList.size());

				ArrayList<ReportStepData.ReportsInfo> reports = new ArrayList<ReportStepData.ReportsInfo>();

				for (StepData oneData : stepList) {
					ReportStepData.ReportsInfo oneReport = new ReportStepData.ReportsInfo();
					// start_time is the record's key as stored, and end_time is derived from that
					// same key by FormatUtil.formatKeyEndTime.
					oneReport.start_time = oneData.key;
					oneReport.end_time = FormatUtil.formatKeyEndTime(oneData.key);
					oneReport.steps = String.valueOf(oneData.stepValue);
					oneReport.dis = String.valueOf(oneData.distanceValue * 1000); // km stored, m sent (read back / 1000)
					// The int cast drops the fraction, so 12.9 calories are sent as "12".
					oneReport.energy = String.valueOf((int) oneData.caloriesValue);
					oneReport.times = String.valueOf(oneData.actTime);
					// Only records with at least one step and no negative distance, calories or
					// active time are kept; a record with 0 steps is skipped even if it has a
					// distance.
					if (oneData.stepValue > 0 && !(oneData.distanceValue < 0)
							&& !(oneData.caloriesValue < 0) && oneData.actTime >= 0) {
						reports.add(oneReport);
						// With no stored user id, the method returns as soon as the first valid
						// record is added, so nothing is posted.
						if (AppPreferences.getUserId().isEmpty()) {
							return;
						}
					}
				}

				// If every record was filtered out, no request is made and the callback is never
				// called.
				if (!reports.isEmpty()) {
					data.reports = reports;
					// ReportStepData is not an AuthJsonObject, so this call resolves to the
					// generic post, which serializes the object with JsonUtil; userid and token
					// travel as fields of data.
					HttpHelper.post(ApiUrls.STEP_INFO_REPORT, data, callback);
				}
			}else{
				LogUtil.d("没有数据上传到服务器...");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 步数详情
	public static void getStepsDetail(JsonResponseCallback callback) {
		try {
			AuthJsonObject json = new AuthJsonObject(true);
			// statday is today's date, formatted by FormatUtil.formatDate from the current clock,
			// so the detail always covers the device's current day.
			json.put("statday", FormatUtil.formatDate(System.currentTimeMillis()));
			HttpHelper.post(ApiUrls.APP_STEP_HISTORY_DETAIL_URL, json, callback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 健康页面数据
	public static void getMainHealthData(JsonResponseCallback callback) {
		try {
			AuthJsonObject json = new AuthJsonObject(true);
			// hid is always sent as an empty string.
			json.put("hid", "");
			HttpHelper.post(ApiUrls.HEALTH_CONDIITION_URL, json, callback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 健康banner数据
	public static void getMainHealthAdData(String type, JsonResponseCallback callback) {
		// Same endpoint and body as getDiscoHeadData; only the type value the caller passes tells
		// the health banner apart from the discovery banner.
		getDiscoHeadData(type, callback);
	}

	// 健康每日记录
	public static void getHealthCountData(String statType, String type,
			JsonResponseCallback callback) {
		try {
			AuthJsonObject json = new AuthJsonObject(true);
			json.put("stattype", statType);
			json.put("type", type);
			HttpHelper.post(ApiUrls.HEALTH_COUNT_URL, json, callback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 健康历史记录
	public static void getHealthAllCountData(String pageIndex,
			String type, JsonResponseCallback callback) {
		try {
			AuthJsonObject json = new AuthJsonObject(true);
			json.put("type", type);
			json.put("pageSize", 10);
			json.put("pageIndex", pageIndex);
			HttpHelper.post(ApiUrls.HEALTH_HISTORY_URL, json, callback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 上报健康信息
	public static void reportHealthData(HealthReportAllData.HealthReportData params, JsonResponseCallback callback) {
		try {
			// The model object is serialized as it is by the generic post; nothing here adds
			// userid or token, so the body holds only the fields that params carries.
			HttpHelper.post(ApiUrls.HEALTH_DATA_REPORT_ONCE_URL, params, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 兴趣 
	public static void getDiscoSettingData(JsonResponseCallback callback) {
		try {
			// An AuthJsonObject holding only userid and token is the whole request body.
			HttpHelper.post(ApiUrls.MY_INTERSTS_URL, new AuthJsonObject(true), callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 上报兴趣
	public static void reportDiscoSettingData(String code, JsonResponseCallback callback) {
		try {
			AuthJsonObject json = new AuthJsonObject(true);
			json.put("code", code);
			HttpHelper.post(ApiUrls.UPLOAD_INTERSTS_URL, json, callback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 发现分类 
	public static void getDiscoClassfly(JsonResponseCallback callback) {
		try {
			HttpHelper.post(ApiUrls.DISCO_CLASSFLY, new AuthJsonObject(true), callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 发现Banner数据
	public static void getDiscoHeadData(String type, JsonResponseCallback callback) {
		try {
			AuthJsonObject json = new AuthJsonObject(true);
			json.put("type", type);
			HttpHelper.post(ApiUrls.DISCO_HEAD_DATA, json, callback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 资讯列表
	public static void getDiscoNewsData(String type, String pageIndex, JsonResponseCallback callback) {
		try {
			AuthJsonObject json = new AuthJsonObject(true);
			json.put("type", type);
			// Unlike the step and health history calls, this one sends pageSize as the string "10"
			// rather than a number.
			json.put("pageSize", "10");
			json.put("pageIndex", pageIndex);
			LogUtil.d("  >>>  json :   " + json.toString());
			HttpHelper.post(ApiUrls.NEWS_URL, json, callback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	// 资讯详情
	public static void getDiscoNewsDetailData(String newId, JsonResponseCallback callback) {
		try {
			AuthJsonObject json = new AuthJsonObject(true);
			json.put("newid", newId);
			HttpHelper.post(ApiUrls.DISCO_NEWS_DETAIL_URL, json, callback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 文章点赞
	public static void postDiscoNewsDetailPraise(String newId, JsonResponseCallback callback) {
		try {
			AuthJsonObject json = new AuthJsonObject(true);
			json.put("newid", newId);
			HttpHelper.post(ApiUrls.DISCO_PARISE_URL, json, callback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 文章收藏
	public static void postDiscoNewsDetailCollection(String newId, JsonResponseCallback callback) {
		try {
			AuthJsonObject json = new AuthJsonObject(true);
			json.put("newid", newId);
			HttpHelper.post(ApiUrls.DISCO_COLLECT_URL, json, callback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 获取用户信息
	public static void getUserInfo (JsonResponseCallback callback){
		try {
			HttpHelper.post(ApiUrls.PERSONAL_INFO_URL, new AuthJsonObject(true), callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 获取用户的收藏列表
	public static void getMyCollectionData(String pageIndex, JsonResponseCallback callback){
		try { 
			AuthJsonObject json = new AuthJsonObject(true);
			json.put("pageSize", "10");
			json.put("pageIndex", pageIndex);
			LogUtil.d("dev getMyCollectionData json : "+ json.toString());
			HttpHelper.post(ApiUrls.MY_COLLECT_URL, json, callback);
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	// 提交意见反馈
	public static void reportFeedBack (String detail, String contact, JsonResponseCallback callback) {
		try {
			AuthJsonObject json = new AuthJsonObject(true);
			json.put("detail", detail);
			json.put("contact", contact);
			LogUtil.d("dev reportFeedBack json : "+json.toString());
			HttpHelper.post(ApiUrls.FEED_BACK_URL, json, callback);
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 我的最新排名
	public static void getLatestRank (JsonResponseCallback callback) {
		try {
			HttpHelper.post(ApiUrls.MY_RANGE_URL, new AuthJsonObject(true), callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 登录   
	public static void login (final String pwd, final String phone, JsonResponseCallback callback) {
		try {
			// The password is encrypted with AesCrypto before it goes into the body; the plain
			// value is never placed in the request.
			final String newPwd = AesCrypto.encrypt(pwd);
			// The empty constructor is used, so the body holds only phone and the encrypted pwd,
			// with no userid or token.
			AuthJsonObject json = new AuthJsonObject();
			json.put("phone", phone);
			json.put("pwd", newPwd);
			HttpHelper.post(ApiUrls.APP_LOGIN_URL, json, callback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	// 获取验证码   
	public static void getCode (final String type, final String phone, JsonResponseCallback callback) {
		try {
			AuthJsonObject json = new AuthJsonObject();
			json.put("phone", phone);
			json.put("type", type);
			HttpHelper.post(ApiUrls.APP_SMS_URL, json, callback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 注册   
	public static void register (final String pwd, String vcode, final String phone, JsonResponseCallback callback) {
		try {
			// Same shape as login plus vcode; findPwd below sends an identical body to a different
			// endpoint.
			final String newPwd = AesCrypto.encrypt(pwd);
			AuthJsonObject json = new AuthJsonObject();
			json.put("phone", phone);
			json.put("vcode", vcode);
			json.put("pwd", newPwd);
			HttpHelper.post(ApiUrls.APP_REGISTER_URL, json, callback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	// 找回密码
	public static void findPwd (final String pwd, String vcode, final String phone, JsonResponseCallback callback) {
		try {
			final String newPwd = AesCrypto.encrypt(pwd);
			AuthJsonObject json = new AuthJsonObject();
			json.put("phone", phone);
			json.put("vcode", vcode);
			json.put("pwd", newPwd);
			HttpHelper.post(ApiUrls.APP_FIND_PWD_URL, json, callback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	// 修改密码
	public static void modifyPwd (final String old, String nnew, JsonResponseCallback callback) {
		try {
			// Old and new passwords are encrypted separately, and unlike the other password calls
			// this body also carries userid and token.
			final String oldPwd = AesCrypto.encrypt(old);
			final String newPwd = AesCrypto.encrypt(nnew);
			final AuthJsonObject json = new AuthJsonObject(true);
			json.put("pwd_old", oldPwd);
			json.put("pwd_new", newPwd);
			HttpHelper.post(ApiUrls.APP_MODIFY_PWD_URL, json, callback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 完善用户资料
	public static void reportUserInfo (final boolean isImg, final JsonResponseCallback callback) {
		// Looks up the locally stored profile for the current user id; if none is found, the form
		// is posted with no fields at all.
		UserData userData = UserDataDao.findById(UserData.class, AppPreferences.getUserId());
		// Uses form parameters rather than JSON so the optional head image can be attached as a
		// file; this goes through the RequestParams overload of HttpHelper.post.
		final RequestParams prams = new RequestParams();
		try {
			if (userData != null) {
				LogUtil.d("完善信息之前 : " + userData.toString());
				prams.addBodyParameter("userid", AppPreferences.getUserId());
				prams.addBodyParameter("token", AppPreferences.getToken());
				prams.addBodyParameter("age", userData.age==null? "":userData.age);
				// A missing nickname is replaced by the fixed placeholder text rather than left
				// empty, while a missing age is sent as an empty string.
				prams.addBodyParameter("nickname", userData.username==null? "请设置昵称":userData.username );
				prams.addBodyParameter("gender", String.valueOf(userData.gender)==null? "" : String.valueOf(userData.gender));
				prams.addBodyParameter("height", String.valueOf(userData.height)==null? "" : String.valueOf(userData.height));
				prams.addBodyParameter("weight", String.valueOf(userData.weight)==null? "" : String.valueOf(userData.weight));
				if (isImg) {
					// The image is read from the fixed path RsUpdateImageView.HEAD_IMAGE_PATH, so
					// the new picture has to be saved there before this call; the extension is
					// always declared as png.
					prams.addBodyParameter("pic", new File(RsUpdateImageView.HEAD_IMAGE_PATH));
					prams.addBodyParameter("pic_exname", "png");
					prams.addBodyParameter("isContainImg", "1");
				}else{
					prams.addBodyParameter("isContainImg", "0");
				}
			}
			LogUtil.d("  isContainImg ..." + isImg);
			HttpHelper.post(ApiUrls.APP_PERSONAL_INFO_URL, prams, callback);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.d("  异常 ...");
		}
	}
	
	// 修改个人资料
	public static void updateUserInfo (String type, String value, JsonResponseCallback callback) {
		try {
			AuthJsonObject json = new AuthJsonObject(true);
			// type and value are sent unchanged alongside userid and token.
			json.put("type", type);
			json.put("value", value);
			HttpHelper.post(ApiUrls.UPDATE_USER_INFO_URL, json, callback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	// 第三方登录
	public static void thirdLogin (OtherUserData userData, JsonResponseCallback callback) {
		try {
			// OtherUserData is serialized directly by the generic post; no userid or token is
			// added.
			HttpHelper.post(ApiUrls.OTHTER_LOGIN_URL, userData, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 游客
	public static void loginVisitor (final JsonResponseCallback callback) {
		try {
			// An empty AuthJsonObject, so the request body is just {}.
			AuthJsonObject json = new AuthJsonObject();
			HttpHelper.post(ApiUrls.APP_VISTOR_URL, json, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
