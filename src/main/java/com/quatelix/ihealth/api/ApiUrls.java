/*
 * Collects every endpoint the api classes call as string constants. All of them except the upgrade
 * address are the base API_URL plus a path, and the base can be overridden with the
 * ihealth.api.url system property.
 */
package com.quatelix.ihealth.api;

public class ApiUrls {

	/**
	 * Read during class initialization, and every derived constant is concatenated at that same
	 * moment. The property must therefore be set before ApiUrls is first touched; a later change
	 * affects none of these values.
	 */
	public static final String API_URL = System.getProperty("ihealth.api.url", "https://203.0.113.10:8112");
	
	// 系统公用接口
	public static final String WEATHER_URL = ApiUrls.API_URL + "/sys_all/getweather";
	
	// 用户相关接口
	public static final String APP_REGISTER_URL = ApiUrls.API_URL +"/user/user_reg";
	public static final String APP_SMS_URL = ApiUrls.API_URL +"/vcode/getvcode";
	public static final String APP_VISTOR_URL = ApiUrls.API_URL +"/user/visitor";
	public static final String UPDATE_USER_INFO_URL = ApiUrls.API_URL +"/user/editUserInfo";
	
	public static final String APP_LOGIN_URL = ApiUrls.API_URL +"/user/login";
	public static final String OTHTER_LOGIN_URL = ApiUrls.API_URL +"/user/thirdlogin";
	
	public static final String APP_MODIFY_PWD_URL = ApiUrls.API_URL +"/user/modifyPassword";
	public static final String PERSONAL_INFO_URL = ApiUrls.API_URL +"/user/userInfo";
	public static final String APP_PERSONAL_INFO_URL = ApiUrls.API_URL +"/user/user_data";
	public static final String APP_FIND_PWD_URL = ApiUrls.API_URL +"/user/retrievePassword";
	
	
	// 运动相关接口
	public static final String APP_STEP_COUNT_URL = ApiUrls.API_URL + "/datareport/movestat";
	public static final String APP_STEP_ALL_COUNT_URL = ApiUrls.API_URL + "/datareport/moveRecords";
	public static final String APP_STEP_HISTORY_DETAIL_URL = ApiUrls.API_URL + "/datareport/movedetail";
	
	public static final String MY_RANGE_URL = ApiUrls.API_URL + "/datareport/paiming";
	/**
	 * Target of ApiRequests.reportStepInfo, which posts a serialized ReportStepData rather than an
	 * AuthJsonObject.
	 */
	public static final String STEP_INFO_REPORT = ApiUrls.API_URL + "/datareport/move_report";
	
	// 健康相关接口
	public static final String HEALTH_CONDIITION_URL = ApiUrls.API_URL + "/health/healthCondition";
	public static final String HEALTH_COUNT_URL = ApiUrls.API_URL + "/health/typeCount";
	public static final String HEALTH_HISTORY_URL = ApiUrls.API_URL + "/health/healthRecords";
	public static final String HEALTH_DATASUBMIT_URL = ApiUrls.API_URL + "/health/dataSubmit";
	/**
	 * Target of ApiRequests.reportHealthData, whose body is the serialized HealthReportData
	 * object.
	 */
	public static final String HEALTH_DATA_REPORT_ONCE_URL = ApiUrls.API_URL + "/health/dataReport";
	
	// 发现相关接口
	public static final String SEARCH_URL = ApiUrls.API_URL + "/discovery/getAppList";
	public static final String HOT_WORDS_URL = ApiUrls.API_URL + "/discovery/hotWords";
	public static final String DISCO_CLASSFLY = ApiUrls.API_URL + "/discovery/distype";
	public static final String DISCO_HEAD_DATA = ApiUrls.API_URL + "/discovery/slides";
	public static final String NEWS_URL = ApiUrls.API_URL + "/discovery/infoLists";
	
	public static final String DISCO_NEWS_DETAIL_URL = ApiUrls.API_URL + "/discovery/infoDetail";
	public static final String DISCO_PARISE_URL = ApiUrls.API_URL + "/discovery/praise";
	public static final String DISCO_COLLECT_URL = ApiUrls.API_URL + "/discovery/collect";
	public static final String UPLOAD_INTERSTS_URL =  ApiUrls.API_URL + "/discovery/interest_report";
	public static final String MY_INTERSTS_URL =  ApiUrls.API_URL + "/discovery/interest";
	
	public static final String DOWNLOAD_URL = ApiUrls.API_URL + "/discovery/download";
	
	public static final String APP_COMMENT_URL = ApiUrls.API_URL + "/discovery/getAppComments";
	public static final String APP_INFO_DETAILS_URL = ApiUrls.API_URL + "/discovery/getAppInfo";
	public static final String MY_COLLECT_URL = ApiUrls.API_URL + "/discovery/collections";
	public static final String FEED_BACK_URL = ApiUrls.API_URL + "/discovery/feedback";
	
	// 其他接口
	public static final String APP_INSTALL_REPORT = ApiUrls.API_URL + "/discovery/report"; // 应用安装上报
	
	/**
	 * Independent of API_URL, with its own ihealth.upgrade.url property, so moving the API base
	 * does not move the upgrade check.
	 */
	public static final String APP_DOWNLOAD_UPGRADE_URL = System.getProperty("ihealth.upgrade.url", "https://appstore.example/healthstore/index.php?m=appconf&a=Upgrade"); // 应用升级

	
	/**
	 * Ends in ?, so a query string can be appended directly; SHARE_HEALTH follows the same
	 * pattern.
	 */
	public static final String SHARE_SPORT = API_URL + "/html/share_move?";
	public static final String SHARE_HEALTH = API_URL + "/html/share_hs?";
	public static final String PRIVATE_KEY = "PRIVATE_KEY_HERE";
}
