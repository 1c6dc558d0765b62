/*
 * Runs the client side of a JSON-over-HTTP protocol with the CMS server whose address comes from
 * the configurator. Each public sync method first checks that the network is up and a server URL
 * exists, then builds a request body from device, screen and app fields and posts it, or issues a
 * GET for detail URLs. It hands the reply to a matching private parser that fills a shared
 * singleton list: discovery items, loading images, channels, detail pages, top news, the weekly
 * list or top-news detail. The protocol version and the paging keys from replies are stored in
 * preferences and read back for later requests. Most sync methods return 0 on success, 1 when the
 * network is down or the reply is missing or rejected, and -1 for bad input, a missing URL or a
 * failed body build.
 */
package com.quatelix.discovery.cms;

import android.content.Context;
import android.graphics.Color;

import com.quatelix.discovery.util.AppUtils;
import com.quatelix.discovery.util.Logger;
import com.quatelix.discovery.util.ScreenUtils;
import com.quatelix.discovery.entity.RsAppDDEntity;
import com.quatelix.discovery.entity.RsApDetailEntity;
import com.quatelix.discovery.entity.RsApDetailList;
import com.quatelix.discovery.entity.RsChannelEntity;
import com.quatelix.discovery.entity.RsChannelList;
import com.quatelix.discovery.entity.RsDiscoDataEntity;
import com.quatelix.discovery.entity.RsDiscoDataList;
import com.quatelix.discovery.entity.RsDiscoveryWeeklyList;
import com.quatelix.discovery.entity.RsLoadingImgEntity;
import com.quatelix.discovery.entity.RsLoadingImgList;
import com.quatelix.discovery.entity.RsNewsDetailEntity;
import com.quatelix.discovery.entity.RsNewsDetailList;
import com.quatelix.discovery.entity.RsTopNewsDetailList;
import com.quatelix.discovery.entity.RsTopNewsEntity;
import com.quatelix.discovery.entity.RsTopNewsList;
import com.quatelix.discovery.main.DeviceInfo;
import com.quatelix.discovery.main.LoadingImgState;
import com.quatelix.discovery.main.RsMain;
import com.quatelix.discovery.vendor.LocationProvider;
import com.quatelix.discovery.vendor.trinea.MapUtils;
import com.quatelix.discovery.vendor.trinea.PreferencesUtils;
import com.quatelix.discovery.vendor.trinea.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CmsSession {

	private static final String	TAG	= "RsCmsSession";
	/**
	 * Preference keys for the paging keys returned by the home-page and top-news-detail replies;
	 * the getters read them back so the next request can continue from where the server left off.
	 */
	private static final String KEY_NEWS_PREF = "key_news";
	private static final String KEY_HISTORY_PREF = "key_history";
	private static final String KEY_TOPNEWS_NEWS_PREF = "key_topnews_news";
	private static final String KEY_TOPNEWS_HISTORY_PREF="key_topnews_history";
	/**
	 * Preference key for the protocol version that the home-page, top-news, weekly and
	 * top-news-detail replies store and every request sends.
	 */
	private static final String KEY_VERSION_PREF = "key_protocal_version";
	/**
	 * Values sent in the "reqtype" field. r4 and r5 are never sent; the detail parsers instead
	 * require the reply's "resptype" to equal them. r6, r7, r18 and r19 are only compared in
	 * syncReport to choose the favourite-count parser.
	 */
	private static final String SESSION_TYPE_SYNC_LOADING = "r1";
	private static final String SESSION_TYPE_SYNC_CHANNEL = "r2";
	private static final String SESSION_TYPE_SYNC_HOMEPAGE = "r3";
	private static final String SESSION_TYPE_SYNC_AP_DETAIL = "r4";
	private static final String SESSION_TYPE_SYNC_NEWS_DETAIL = "r5";
	private static final String SESSION_TYPE_SYNC_FAV = "r6";
	private static final String SESSION_TYPE_SYNC_UNFAV = "r7";
	private static final String SESSION_TYPE_SYNC_INSTALL_RESULT = "r9";
	private static final String SESSION_TYPE_SYNC_TOPNEWS="r15";
	private static final String SESSION_TYPE_SYNC_TOPNEWS_DETAIL="r16";
	private static final String SESSION_TYPE_SYNC_DISCOVERY_WEEKLY="r17";
	private static final String SESSION_TYPE_SYNC_COLLECT="r18";
	private static final String SESSION_TYPE_SYNC_UNCOLLECT="r19";
	
	/**
	 * Content types from the "cttype" field. The home-page and news-detail parsers map them to
	 * category numbers and skip entries of any other type.
	 */
	private static final String CONTENT_TYPE_APP = "ct1";
	private static final String CONTENT_TYPE_IMG_NEWS = "ct2";
	private static final String CONTENT_TYPE_NEWS = "ct3";
	private static final String CONTENT_TYPE_TOPIC="ct4";
	
	/**
	 * Fetches the splash (loading) image set for the device's screen, sending the current group id
	 * so the server can tell which set the client already holds. Returns 0 once the reply has been
	 * parsed, 1 when offline or the reply is null or rejected, and -1 when the URL is empty or the
	 * body cannot be built.
	 */
	public static int syncLoadingImg() {
		int ret = 1;
		
		if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
			return ret;
		}
			
		String url = RsMain.getInstance().getConfigurator().getCmsServerUrl();
			
		if (StringUtils.isEmpty(url)) {
			Logger.e(TAG, "sync loading img failed as server url is null");
			return -1;
		}
			
		Logger.d(TAG, "sync loading img");
			
		JSONObject content = new JSONObject();
			
		try {
			content.put("groupid", LoadingImgState.getGroupId());
			// The screen is sent as "width*height", for example "1080*1920".
			content.put("screen", new StringBuilder(String.valueOf(ScreenUtils.getScreenWidth())).append("*").append(ScreenUtils.getScreenHeight()).toString());
			content.put("devid", DeviceInfo.getDeviceId());
			content.put("lang", DeviceInfo.getCurrentSystemLanguage());
			content.put("appid", RsMain.getInstance().getDiscoChannelID());
			content.put("version", getProtocalVersion());
			content.put("brand", DeviceInfo.getManufactor());
			content.put("mod", DeviceInfo.getDeviceModel());
			content.put("reqtype", SESSION_TYPE_SYNC_LOADING);
		} catch (JSONException e) {
			e.printStackTrace();
			return -1;
		}
			
		// The call blocks until a reply string or null comes back, so these sync methods must run
		// off the UI thread.
		String resp = HttpClientHelper.httpPost(url, content.toString(), true);
			
		if (resp == null) {
			return ret;
		}
			
		if (parseSyncLoadingImgResponse(resp)) {
			ret = 0;
		}
			
		return ret;
	}

	/**
	 * Fetches the channel list. This request also sends "apver", the version of the host package
	 * read through AppUtils, which the other requests leave out.
	 */
	public static int syncChannels() {
		int ret = 1;
		
		if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
			return ret;
		}
			
		String url = RsMain.getInstance().getConfigurator().getCmsServerUrl();
			
		if (StringUtils.isEmpty(url)) {
			Logger.e(TAG, "sync channel failed as server url is null");
			return -1;
		}
			
		Logger.d(TAG, "sync channels");
			
		JSONObject content = new JSONObject();
			
		try {
			content.put("devid", DeviceInfo.getDeviceId());
			content.put("lang", DeviceInfo.getCurrentSystemLanguage());
			content.put("appid", RsMain.getInstance().getDiscoChannelID());
			content.put("version", getProtocalVersion());
			content.put("screen", new StringBuilder(String.valueOf(ScreenUtils.getScreenWidth())).append("*").append(ScreenUtils.getScreenHeight()).toString());
			content.put("brand", DeviceInfo.getManufactor());
			content.put("mod", DeviceInfo.getDeviceModel());
			content.put("reqtype", SESSION_TYPE_SYNC_CHANNEL);
			content.put("apver", AppUtils.getAppVersion(RsMain.getInstance().getContext(), RsMain.getInstance().getContext().getPackageName()));
		} catch (JSONException e) {
			e.printStackTrace();
			return -1;
		}
			
		String resp = HttpClientHelper.httpPost(url, content.toString(), true);
			
		if (resp == null) {
			return ret;
		}
			
		if (parseSyncChannelsResponse(resp)) {
			ret = 0;
		}
			
		return ret;	
	}

	/**
	 * Fetches the newest page of home-page items. A successful parse replaces the shared discovery
	 * list and then refreshes the local cache.
	 */
	public static int syncHomePageNews(int num) {
		return syncHomePage(num, true);
	}

	/**
	 * Fetches an older page of home-page items, which the parser appends to the existing discovery
	 * list.
	 */
	public static int syncHomePageHistory(int num) {
		return syncHomePage(num, false);
	}

	/**
	 * Fetches app detail with a plain GET on a URL from the caller rather than the configured
	 * server URL. The reply must carry resptype r4, or parsing fails and the method returns 1.
	 */
	public static int syncApDetail(String url) {
		int ret = 1;
		
		if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
			return ret;
		}
			
		if (StringUtils.isEmpty(url)) {
			Logger.e(TAG, "sync ap detail failed as url is null");
			return -1;
		}
			
		Logger.d(TAG, "sync ap detail url = " + url);
			
		String resp = HttpClientHelper.httpGet(url, true);
			
		if (resp == null) {
			return ret;
		}
			
		if (parseSyncApDetailResponse(resp)) {
			ret = 0;
		}
			
		return ret;
	}

	/**
	 * Same flow as syncApDetail for news detail: a GET on the caller's URL, with a reply that must
	 * carry resptype r5.
	 */
	public static int syncNewsDetail(String url) {
		int ret = 1;
		
		if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
			return ret;
		}
			
		if (StringUtils.isEmpty(url)) {
			Logger.e(TAG, "sync news detail failed as url is null");
			return -1;
		}
			
		Logger.d(TAG, "sync news detail url = " + url);
			
		String resp = HttpClientHelper.httpGet(url, true);
			
		if (resp == null) {
			return ret;
		}
			
		if (parseSyncNewsDetailResponse(resp)) {
			ret = 0;
		}
			
		return ret;
	}

	/**
	 * Reports an install result for content id cid by passing the r9 request type to syncReport,
	 * which merges these fields with the common device fields. An empty cid returns -1 before any
	 * network check.
	 */
	public static int installReport(String cid, int result) {
		
		if (StringUtils.isEmpty(cid)) {
			return -1;
		}
			
		Logger.d(TAG, "install report cid = " + cid);
			
		Map<String, String> params = new HashMap<String, String>();
		params.put("reqtype", SESSION_TYPE_SYNC_INSTALL_RESULT);
		params.put("cid", cid);
		params.put("result", String.valueOf(result));
			
		return syncReport(params);
	}

	/**
	 * Shared body of the two home-page syncs. isNew picks the stored key and opt "1" for a
	 * refresh, or opt "2" for older items. A num of zero or less returns -1 before anything else
	 * is checked.
	 */
	private static int syncHomePage(int num, boolean isNew) {
		int ret = 1;
		
		if (num <= 0) {
			return -1;
		}
			
		if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
			return ret;
		}
			
		String url = RsMain.getInstance().getConfigurator().getCmsServerUrl();
			
		if (StringUtils.isEmpty(url)) {
			Logger.e(TAG, "sync home page failed as server url is null");
			return -1;
		}

		// The channel code is built with a leading "|" that is stripped afterwards. A current
		// channel with code "c5" gives "|c5" and then "c5". With no current channel the buffer
		// stays empty and "ch1" is used. A channel whose code is empty leaves just "|", which
		// strips to an empty chcode.
		StringBuffer buffer = new StringBuffer();
			
		RsChannelEntity currentChannel = RsChannelList.getInstance().getCrntCh();
		if (currentChannel != null) {
			buffer.append("|");
		    buffer.append(currentChannel.getCode());
		}
						
		String chCode = buffer.toString();
			
		if(StringUtils.isEmpty(chCode)) {
			chCode = "ch1";
		} else {
			chCode = chCode.substring(1);
		}
			
		// The refresh key and the history key come from separate preferences; either can be null
		// when no Context is available or nothing has been stored yet.
		String cookie;
			
		if (isNew) {
			cookie = getNewsKey();
		} else {
			cookie = getHistoryKey();
		}
			
		JSONObject content = new JSONObject();
			
		try {
			content.put("devid", DeviceInfo.getDeviceId());
			content.put("lang", DeviceInfo.getCurrentSystemLanguage());
			content.put("num", String.valueOf(num));
				
			// When a stored key exists, a refresh sends an empty "key1" and a history request
			// sends the stored key as "key2". With no stored key, neither field is sent.
			if (!StringUtils.isEmpty(cookie)) {
				if (isNew) {
					content.put("key1", "");
				}else {
					content.put("key2", cookie);
				}
			}
			
			if (isNew) {
				content.put("opt", "1");
			} else {
				content.put("opt", "2");
			}
				
			content.put("appid", RsMain.getInstance().getDiscoChannelID());
			content.put("version", getProtocalVersion());
			content.put("screen", new StringBuilder(String.valueOf(ScreenUtils.getScreenWidth())).append("*").append(ScreenUtils.getScreenHeight()).toString());
			// The density is cast to int, so a density of 2.75 is sent as 2.
			content.put("density", (int)ScreenUtils.getDensity());
			content.put("brand", DeviceInfo.getManufactor());
			content.put("mod", DeviceInfo.getDeviceModel());
			content.put("chcode", chCode);
			content.put("reqtype", SESSION_TYPE_SYNC_HOMEPAGE);
			content.put("location", LocationProvider.getInstance().getLonLat());
		} catch (JSONException e) {
			e.printStackTrace();
			return -1;
		}
			
		String resp = HttpClientHelper.httpPost(url, content.toString(), true);
			
		if (resp == null) {
			return ret;
		}
			
		// Only a refresh that parses successfully triggers refreshLocalCache. History pages never
		// do, and nothing is refreshed when parsing fails.
		if (parseSyncHomePageResponse(resp, isNew)) {
				
			if(isNew) {
				RsMain.getInstance().refreshLocalCache();
			}
			
			ret = 0;
		}
			
		return ret;	
	}
	
	/**
	 * Parses a home-page reply into RsDiscoDataList. The top-level "code" must be "200". A reply
	 * without "result" counts as success, while a result whose "num" is zero or less counts as
	 * failure. Any missing required field raises JSONException, which makes the whole parse return
	 * false.
	 */
	private static boolean parseSyncHomePageResponse(String resp, boolean isNew) {
			
		if (StringUtils.isEmpty(resp)) {
			return false;
		}
			
		int ret = -1;
			
		try {
			JSONObject topJson = new JSONObject(resp);
			String code = topJson.getString("code");
				
			if (StringUtils.isEmpty(code)) {
				Logger.e(TAG, "parse sync homepage response failed as code is null");
				return false;
			}
				
			ret = Integer.parseInt(code);
				
			if (200 != ret) {
				Logger.d(TAG, "parse sync homepage response failed as code = " + code);
				return false;
			}
			
			// The version is stored before "result" is checked, so even a reply without a result
			// updates the protocol version used in later requests.
			setProtocalVersion(topJson.getString("version"));
				
			if (!topJson.has("result")) {
				return true;
			}
				
			JSONObject result = topJson.getJSONObject("result");
				
			// "num" is checked before the keys are stored, so a reply with num 0 leaves the stored
			// paging keys unchanged.
			int num = result.getInt("num");
			if (num <= 0) {
				return false;
			}
				
			// setNewsKey and setHistoryKey ignore empty values, so an empty key in the reply keeps
			// the previously stored one.
			if (result.has("key1")) {
				setNewsKey(result.getString("key1"));
			}
				
			if (result.has("key2")) {
				setHistoryKey(result.getString("key2"));
			}
			
			if (!result.has("list")) {
				return true;
			}
			
			// The list is cleared only for a refresh and only when the reply actually carries a
			// "list". A history page appends to the existing items.
			if(isNew) {
				RsDiscoDataList.getInstance().clear();
			}
				
			JSONArray discoDataArray = result.getJSONArray("list");
				
			for (int i = 0; i < discoDataArray.length(); i++) {
				JSONObject obj = (JSONObject) discoDataArray.get(i);
					
				RsDiscoDataEntity entity = new RsDiscoDataEntity();	
				entity.setID(obj.getString("cid"));

				String cttype = obj.getString("cttype");
					
				// map the content type to a category type
				if (CONTENT_TYPE_APP.equals(cttype)) {
					entity.setCategoryType(19);						
				} else if (CONTENT_TYPE_IMG_NEWS.equals(cttype)) {
					entity.setCategoryType(17);
				} else if (CONTENT_TYPE_NEWS.equals(cttype)) {
					entity.setCategoryType(16);
				} else if (CONTENT_TYPE_TOPIC.equals(cttype)) {
					entity.setCategoryType(18);
					// On a refresh the list was just cleared, so a topic survives only when it is
					// the first accepted entry. On a history page a topic survives only when the
					// local list was empty beforehand.
					if(RsDiscoDataList.getInstance().getSize()>0) {
						// a topic entry is only taken while the list is still empty
						continue;
					}
				} else {
					continue;
				}
					
				entity.setChannelCode(obj.getString("chcode"));
				entity.setPoster(obj.getString("poster"));
				entity.setPostTime(obj.getString("posttime"));
				
				if(obj.has("tdesc")) {
					entity.setTimeDesc(obj.getString("tdesc"));
				}
				
				entity.setTitle(obj.getString("title"));
				entity.setFavNums(obj.getLong("favnum"));
				entity.setShareNums(obj.getLong("shrnum"));
				
				// bgclr goes through Color.parseColor, which accepts forms such as "#RRGGBB".
				if(obj.has("bgclr")) {
					entity.setBgColor(Color.parseColor(obj.getString("bgclr")));
				}
					
				entity.setLinkUrl(obj.getString("clickurl"));
				
				if(obj.has("imgurl")) {
					entity.setImageUrl(obj.getString("imgurl"));
				} 
				
				if(obj.has("origlink")) {
					entity.setOriginUrl(obj.getString("origlink"));
				}
				
				if(obj.has("redirect")) {
					entity.setRedirect(obj.getInt("redirect"));
				}
					
				// An entry with "pkg" also becomes a downloadable app. It reuses the item's id,
				// link and image as its detail and icon URLs, and takes its remaining fields from
				// the same JSON object.
				if (obj.has("pkg")) {
					RsAppDDEntity app = new RsAppDDEntity();
						
					app.setPoster(1);				
					app.setCorrelativeID(entity.getID());
					app.setDetailURL(entity.getLinkUrl());
					app.setIconURL(entity.getImageUrl());
						
					// With no "dlurl", the click URL doubles as the download URL.
					if (obj.has("dlurl")) {
						app.setDownloadURL(obj.getString("dlurl"));
					} else {
						app.setDownloadURL(entity.getLinkUrl());
					}
						
					app.setDownloadMode(obj.getInt("predl"));
					app.setPkgType(obj.getInt("apktype"));
												
					if (obj.has("hash")) {
						app.setPkgHash(obj.getString("hash"));
					}
						
					app.setWifiOnly(obj.getInt("wifi"));
					app.setAppName(obj.getString("appname"));
					app.setPkgName(obj.getString("pkg"));
					app.setVersion(obj.getString("version"));
					app.setPkgSize(obj.getInt("size"));
					app.setInstallNums(obj.getLong("installcnt"));
					entity.setAppDD(app);
				}
					
				// imgsize is split on the first "*": "640*360" gives width 640 and height 360.
				if (obj.has("imgsize")) {
					String size = obj.getString("imgsize");
						
					String imgWidth = size.substring(0, size.indexOf("*"));
					String imgHeight = size.substring(size.indexOf("*")+1);
						
					entity.setImageWidth(Integer.parseInt(imgWidth));
					entity.setImageHeight(Integer.parseInt(imgHeight));
				}
				
				// Entries are added one by one, so when a later entry raises JSONException, the
				// entries added before it stay in the list while the method returns false.
				RsDiscoDataList.getInstance().addToTail(entity);
			}
				
		} catch (JSONException e) {
			
			e.printStackTrace();
			return false;
		}
			
		return true;
	}
	
	/**
	 * Parses the loading-image reply. When a list is present, the stored set is replaced only if
	 * the reply's group id differs from the current one. A reply with the same group id leaves the
	 * current images untouched and still returns true.
	 */
	private static boolean parseSyncLoadingImgResponse(String resp) {
			
		if (StringUtils.isEmpty(resp)) {
			return false;
		}
			
		int ret = -1;
			
		try {
			JSONObject topJson = new JSONObject(resp);	
			String code = topJson.getString("code");
				
			if(StringUtils.isEmpty(code)) {
				Logger.e(TAG, "parse sync loading ads response failed as code is null");
				return false;
			}
				
			ret = Integer.parseInt(code);
				
			if(200 != ret) {
				Logger.d(TAG, "parse sync loading ads response failed as code = " + code);
				return false;
			}
				
			// "groupid" is read before "num" is checked, so a reply that lacks it fails with
			// JSONException even when num is 0.
			int num = topJson.getInt("num");				
			String groupId = topJson.getString("groupid");
				
			if(num <= 0) {
				return false;
			}
				
			if(topJson.has("list")) {
				
				// When the group changes, the new group id is stored and the watch count is reset
				// to 0 before the old images are cleared and the new ones added.
				if(!LoadingImgState.getGroupId().equals(groupId)) {
					LoadingImgState.setGroupId(groupId);
					LoadingImgState.recordWatchLoadingImgCount(RsMain.getInstance().getContext(), 0);
					
					JSONArray imgArray = topJson.getJSONArray("list");
					RsLoadingImgList.getInstance().clear();
					
					for (int i = 0; i < imgArray.length(); i++) {
						JSONObject obj = (JSONObject) imgArray.get(i);
							
						RsLoadingImgEntity entity = new RsLoadingImgEntity();
						entity.setId(obj.getString("imgid"));	
						entity.setImageUrl(obj.getString("imgurl"));
							
						RsLoadingImgList.getInstance().add(entity);
					}
				}
			}
				
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
			
		return true;	
	}
	
	/**
	 * Parses the channel reply into RsChannelList. Each listed channel is added, local channels
	 * missing from the reply are removed, the list is reordered and the current channel is
	 * cleared. A reply with num of zero or less fails and changes nothing.
	 */
	private static boolean parseSyncChannelsResponse(String resp) {
			
		if (StringUtils.isEmpty(resp)) {
			return false;
		}
			
		int ret = -1;
			
		try {
			JSONObject topJson = new JSONObject(resp);
			String code = topJson.getString("code");
				
			if(StringUtils.isEmpty(code)) {
				Logger.e(TAG, "parse sync channels response failed as code is null");
				return false;
			}
				
			ret = Integer.parseInt(code);
				
			if(200 != ret) {
				Logger.d(TAG, "parse sync channels response failed as code = " + code);
				return false;
			}
				
			int num = topJson.getInt("num");
				
			if(num <= 0) {
				return false;
			}
				
			if(topJson.has("list")) {
				List<String> channels = new ArrayList<String>();
				JSONArray chArray = topJson.getJSONArray("list");
					
				for (int i = 0; i < chArray.length(); i++) {
					JSONObject obj = (JSONObject) chArray.get(i);
						
					RsChannelEntity entity = new RsChannelEntity();
						
					entity.setCode(obj.getString("code"));
					entity.setName(obj.getString("name"));
					
					// Only the first seven channels in the reply (indexes 0 to 6) are marked
					// selected; the rest keep the entity's default.
					if (i < 7) {
						entity.setSelected(true);
					}					
					RsChannelList.getInstance().add(entity);
						
					channels.add(entity.getCode());
				}
					
				// The removal loop runs from the end so that removing an entry does not shift the
				// indexes still to be visited. For example, removing index 3 of 5 leaves indexes 0
				// to 2 unchanged for the next steps.
				if (RsChannelList.getInstance().getSize() > 0) {
						
					for(int j = RsChannelList.getInstance().getSize() - 1; j >= 0; j --) {
							
						RsChannelEntity entity = RsChannelList.getInstance().read(j);
								
						if(!channels.contains(entity.getCode())) {
							RsChannelList.getInstance().remove(entity);
						}
					}
				}
					
				// update by order
				RsChannelList.getInstance().updateByOrder();
					
				// reset the current selected channel
				RsChannelList.getInstance().setCrntCh(null);
			}
				
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
			
		return true;	
	}

	/**
	 * Parses an app-detail reply into one RsApDetailEntity added to RsApDetailList. The reply
	 * needs code 200 and resptype r4; a reply without "result" counts as success and adds nothing.
	 */
	private static boolean parseSyncApDetailResponse(String resp) {
			
		if (StringUtils.isEmpty(resp)) {
			return false;
		}
			
		int ret = -1;
			
		try {
			JSONObject topJson = new JSONObject(resp);
				
			String code = topJson.getString("code");
				
			if (StringUtils.isEmpty(code)) {
				Logger.e(TAG, "parse sync ap detail response failed code is null");
				return false;
			}
				
			ret = Integer.parseInt(code);
				
			if(200 != ret) {
				Logger.d(TAG, "parse sync ap detail response failed as code = " + code);
				return false;
			}
				
			String resptype = topJson.getString("resptype");
				
			if (!SESSION_TYPE_SYNC_AP_DETAIL.equals(resptype)) {
				Logger.w(TAG, "parse sync ap detail response failed as request type is not match");
				return false;
			}
				
			if (!topJson.has("result")) {
				return true;
			}
				
			JSONObject result = topJson.getJSONObject("result");
				
			RsApDetailEntity entity = new RsApDetailEntity();
			entity.setCid(result.getString("cid"));
				
			if (result.has("shoturl")) {
				
				// Comma-separated URLs are peeled off from the front. "a,b,c" yields "a", then
				// "b", and the final piece "c" completes the list. When a comma sits at position
				// 0, the rest of the string is added whole as one entry.
				String shotURL = result.getString("shoturl");				
				ArrayList<String> list = new ArrayList<String>();
					
				// split the comma separated screenshot urls
				do {
						
					int pos = shotURL.indexOf(',');
						
					if (pos > 0) {							
						list.add(shotURL.substring(0, pos));							
						shotURL = shotURL.substring(pos + 1);
					} else {							
						list.add(shotURL);							
						entity.setShotUrlList(list);		
						break;
					}
				} while(true);
			}
		
			if (result.has("brief")) {
				entity.setBrief(result.getString("brief"));
			}
				
			// Recommended apps need every field read with getString or getInt. One missing field
			// in any of them fails the whole parse, and no detail entity is added.
			if (result.has("recommend")) {
				JSONObject recommendObj = result.getJSONObject("recommend");
					
				if(recommendObj.has("list")) {
						
					JSONArray reArray = recommendObj.getJSONArray("list");
						
					ArrayList<RsAppDDEntity> apps = new ArrayList<RsAppDDEntity>();
						
					for (int i = 0; i < reArray.length(); i++) {
						JSONObject obj = (JSONObject) reArray.get(i);
							
						RsAppDDEntity app = new RsAppDDEntity();
							
						app.setPoster(1);
						app.setProvider(obj.getString("poster"));						
						app.setCorrelativeID(obj.getString("cid"));
						app.setDetailURL(obj.getString("clickurl"));
						app.setIconURL(obj.getString("imgurl"));
						app.setDownloadURL(obj.getString("dlurl"));
						app.setDownloadMode(obj.getInt("predl"));
						app.setPkgType(obj.getInt("apktype"));
							
						if (obj.has("hash")) {
							app.setPkgHash(obj.getString("hash"));
						}
							
						app.setWifiOnly(obj.getInt("wifi"));
						app.setAppName(obj.getString("appname"));
						app.setPkgName(obj.getString("pkg"));
						app.setVersion(obj.getString("version"));
						app.setPkgSize(obj.getInt("size"));
						app.setInstallNums(obj.getLong("installcnt"));
							
						apps.add(app);
					}
						
					entity.setRecommendAppList(apps);
				} 
			}
					
			RsApDetailList.getInstance().add(entity);
				
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
			
		return true;	
	}

	/**
	 * Parses a news-detail reply into one RsNewsDetailEntity added to RsNewsDetailList. It applies
	 * the same code and resptype checks as the app-detail parser, here against r5.
	 */
	private static boolean parseSyncNewsDetailResponse(String resp) {
			
		if (StringUtils.isEmpty(resp)) {
			return false;
		}
			
		int ret = -1;
			
		try {
			JSONObject topJson = new JSONObject(resp);
				
			String code = topJson.getString("code");
				
			if (StringUtils.isEmpty(code)) {
				Logger.e(TAG, "parse sync news detail response failed as code is null");
				return false;
			}
				
			ret = Integer.parseInt(code);
				
			if (200 != ret) {
				Logger.d(TAG, "parse sync news detail response failed as code = " + code);
				return false;
			}
				
			String resptype = topJson.getString("resptype");
				
			if (!SESSION_TYPE_SYNC_NEWS_DETAIL.equals(resptype)) {
				Logger.w(TAG, "parse sync ap detail response failed as request type is not match");
				return false;
			}
				
			if (!topJson.has("result")) {
				return true;
			}
				
			JSONObject result = topJson.getJSONObject("result");
				
			RsNewsDetailEntity entity = new RsNewsDetailEntity();
			entity.setCid(result.getString("cid"));
			entity.setDetailInfo(result.getString("detail"));
				
			if (result.has("recommend")) {
					
				JSONObject recommendObj = result.getJSONObject("recommend");
					
				if(recommendObj.has("list")) {
						
					ArrayList<RsDiscoDataEntity> list = new ArrayList<RsDiscoDataEntity>();
					JSONArray reArray = recommendObj.getJSONArray("list");
						
					// Recommended items use the same cttype mapping as the home page, but without
					// the topic restriction.
					for (int i = 0; i < reArray.length(); i++) {
						JSONObject obj = (JSONObject) reArray.get(i);
							
						RsDiscoDataEntity news = new RsDiscoDataEntity();
						news.setID(obj.getString("cid"));
							
						String cttype = obj.getString("cttype");
							
						if (CONTENT_TYPE_APP.equals(cttype)) {
							news.setCategoryType(19);						
						} else if (CONTENT_TYPE_IMG_NEWS.equals(cttype)) {
							news.setCategoryType(17);
						} else if (CONTENT_TYPE_NEWS.equals(cttype)){
							news.setCategoryType(16);
						} else if (CONTENT_TYPE_TOPIC.equals(cttype)){
							news.setCategoryType(18);
						} else {
							continue;
						}
							
						// Unlike the home-page parser, these entries require tdesc, bgclr,
						// origlink and redirect. Only imgurl is optional, and any other missing
						// field fails the whole parse.
						news.setChannelCode(obj.getString("chcode"));
						news.setPoster(obj.getString("poster"));
						news.setPostTime(obj.getString("posttime"));						
						news.setTimeDesc(obj.getString("tdesc"));
						news.setTitle(obj.getString("title"));
						news.setFavNums(obj.getLong("favnum"));
						news.setShareNums(obj.getLong("shrnum"));
						news.setBgColor(Color.parseColor(obj.getString("bgclr")));						
						news.setLinkUrl(obj.getString("clickurl"));
						
						if(obj.has("imgurl")) {
							news.setImageUrl(obj.getString("imgurl"));
						}	
										
						news.setOriginUrl(obj.getString("origlink"));
						news.setRedirect(obj.getInt("redirect"));
							
						list.add(news);
					}
						
					entity.setRecommendNewsList(list);
				}
			}
				
			RsNewsDetailList.getInstance().add(entity);
				
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
			
		return true;	
	}
	
	/**
	 * Posts a report with the common device fields plus the caller's params. It returns -1 for an
	 * empty map, when offline, or when the URL is empty. For favourite and collect request types
	 * it returns the parsed favourite count, and otherwise 0 or 1.
	 */
	private static int syncReport(Map<String, String> params) {
			
		if (MapUtils.isEmpty(params)) {
			return -1;
		}
			
		if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
			return -1;
		}
			
		String url = RsMain.getInstance().getConfigurator().getCmsServerUrl();
			
		if (StringUtils.isEmpty(url)) {
			Logger.e(TAG, "sync report failed as server url is null");
			return -1;
		}
			
		JSONObject content = new JSONObject();
			
		try {
			content.put("devid", DeviceInfo.getDeviceId());
			content.put("lang", DeviceInfo.getCurrentSystemLanguage());
			content.put("appid", RsMain.getInstance().getDiscoChannelID());
			content.put("version", getProtocalVersion());
			content.put("brand", DeviceInfo.getManufactor());
			content.put("mod", DeviceInfo.getDeviceModel());
				
			// The caller's params are written last, so a param with the same name as a common
			// field replaces that field's value.
			for (Map.Entry<String, String> param : params.entrySet()) {
				content.put(param.getKey(), param.getValue());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return -1;
		}
			
		String resp = HttpClientHelper.httpPost(url, content.toString(), true);
			
		// The request type is read from params, so callers must always include "reqtype";
		// installReport does.
		String type = params.get("reqtype");
			
		// favourite and collect requests return the updated favourite count
        if (type.equals(SESSION_TYPE_SYNC_FAV) || type.equals(SESSION_TYPE_SYNC_UNFAV)
        		||type.equals(SESSION_TYPE_SYNC_COLLECT)||type.equals(SESSION_TYPE_SYNC_UNCOLLECT)) {
			return parseSyncFavResponse(resp);
		}
			
		// For other request types, a missing reply gives 1, the same result as a rejected one.
		if (resp == null) {
			return 1;
		}
			
		return parseSyncReportResponse(resp) ? 0 : 1;
	}
	
	/**
	 * Accepts a report reply only when its "code" parses to 200; the rest of the reply is not
	 * read.
	 */
	private static boolean parseSyncReportResponse(String resp) {
			
		if(StringUtils.isEmpty(resp)) {
			return false;
		}
			
		int ret = -1;
			
		try {
			JSONObject topJson = new JSONObject(resp);
			String code = topJson.getString("code");
				
			if(StringUtils.isEmpty(code)) {
				Logger.e(TAG, "parse sync report response failed as code is null");
				return false;
			}
				
			ret = Integer.parseInt(code);
				
			if(200 != ret) {
				Logger.d(TAG, "parse sync report response failed as code = " + code);
				return false;
			}
					
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
			
		return true;
	}
	
	/**
	 * Returns the server's "favnum" when the code is 200, and -1 for an empty reply, a missing
	 * field or any other code.
	 */
	private static int parseSyncFavResponse(String resp) {
			
		if (StringUtils.isEmpty(resp)) {
			return -1;
		}
			
		int ret = -1;
		int fav = -1;
			
		try {
			JSONObject topJson = new JSONObject(resp);
			String code = topJson.getString("code");
			// favnum is read before code is checked, so an error reply that lacks favnum also ends
			// in the JSONException path and returns -1.
			fav = topJson.getInt("favnum");
				
			if (StringUtils.isEmpty(code)) {
				Logger.e(TAG, "parse sync fav response failed as code is null");
				return -1;
			}
				
			ret = Integer.parseInt(code);
				
			if (200 != ret) {
				Logger.d(TAG, "parse sync fav response failed as code = " + code);
				return -1;
			}
		} catch (JSONException e) {
				
			e.printStackTrace();
			return -1;
		}
			
		return fav;
	}
	
	/**
	 * Fetches the top-news list with the common device fields; the parser appends the items to
	 * RsTopNewsList.
	 */
	public static int syncPinterestTopNews() {
		int ret = 1;
		
		if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
			return ret;
		}
			
		String url = RsMain.getInstance().getConfigurator().getCmsServerUrl();
			
		if (StringUtils.isEmpty(url)) {
			Logger.e(TAG, "sync topNews failed as server url is null");
			return -1;
		}
			
		Logger.d(TAG, "sync topNews");
			
		JSONObject content = new JSONObject();
			
		try {
			content.put("devid", DeviceInfo.getDeviceId());
			content.put("lang", DeviceInfo.getCurrentSystemLanguage());
			content.put("appid", RsMain.getInstance().getDiscoChannelID());
			content.put("version", getProtocalVersion());
			content.put("screen", new StringBuilder(String.valueOf(ScreenUtils.getScreenWidth())).append("*").append(ScreenUtils.getScreenHeight()).toString());
			content.put("brand", DeviceInfo.getManufactor());
			content.put("mod", DeviceInfo.getDeviceModel());
			content.put("reqtype", SESSION_TYPE_SYNC_TOPNEWS);
		} catch (JSONException e) {
			e.printStackTrace();
			return -1;
		}
			
		String resp = HttpClientHelper.httpPost(url, content.toString(), true);
			
		if (resp == null) {
			return ret;
		}
			
		if (parseSyncTopNewsResponse(resp)) {
			ret = 0;
		}
			
		return ret;
	}
	
	/**
	 * Parses a top-news reply. It follows the same code, version and num rules as the home-page
	 * parser, but RsTopNewsList is never cleared here, so each successful sync adds its items to
	 * whatever the list already holds.
	 */
	private static boolean parseSyncTopNewsResponse(String resp){
			
			if (StringUtils.isEmpty(resp)) {
				return false;
			}
				
			int ret = -1;
				
			try {
				JSONObject topJson = new JSONObject(resp);
				String code = topJson.getString("code");
					
				if (StringUtils.isEmpty(code)) {
					Logger.e(TAG, "parse sync topNews response failed as code is null");
					return false;
				}
					
				ret = Integer.parseInt(code);
					
				if (200 != ret) {
					Logger.d(TAG, "parse sync topNews response failed as code = " + code);
					return false;
				}
				
				setProtocalVersion(topJson.getString("version"));
					
				if (!topJson.has("result")) {
					return true;
				}
				
					
				JSONObject result = topJson.getJSONObject("result");
					
				int num = result.getInt("num");
				if (num <= 0) {
					return false;
				}
					
				if(result.has("list")){
						
						JSONArray TopNewsArray = result.getJSONArray("list");
							
						for (int i = 0; i < TopNewsArray.length(); i++){
							
							JSONObject obj = (JSONObject) TopNewsArray.get(i);
						
							RsTopNewsEntity topNews = new RsTopNewsEntity();
							topNews.setId(obj.getString("tid"));
							topNews.setTypeDesc(obj.getString("typedesc"));
							topNews.setTitle(obj.getString("title"));
							topNews.setImageUrl(obj.getString("imgurl"));
							
							if(obj.has("clickurl")){
								
								topNews.setLinkUrl(obj.getString("clickurl"));
							}
							
							if(obj.has("redirect")){
								
								topNews.setRedirect(obj.getInt("redirect"));
							}
							
							
							RsTopNewsList.getInstance().add(topNews);
						}
						
					}
					
				}catch (JSONException e) {
					e.printStackTrace();
					return false;
				}
					
			return true;
	}
	
	
	/**
	 * Fetches the weekly discovery list. It sends the same fields as syncPinterestTopNews except
	 * for the request type, and the parser appends to RsDiscoveryWeeklyList.
	 */
	public static int syncDiscoveryWeekly() {
		int ret = 1;
		
		if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
			return ret;
		}
			
		String url = RsMain.getInstance().getConfigurator().getCmsServerUrl();
			
		if (StringUtils.isEmpty(url)) {
			Logger.e(TAG, "sync topNews failed as server url is null");
			return -1;
		}
			
		Logger.d(TAG, "sync topNews");
			
		JSONObject content = new JSONObject();
			
		try {
			content.put("devid", DeviceInfo.getDeviceId());
			content.put("lang", DeviceInfo.getCurrentSystemLanguage());
			content.put("appid", RsMain.getInstance().getDiscoChannelID());
			content.put("version", getProtocalVersion());
			content.put("screen", new StringBuilder(String.valueOf(ScreenUtils.getScreenWidth())).append("*").append(ScreenUtils.getScreenHeight()).toString());
			content.put("brand", DeviceInfo.getManufactor());
			content.put("mod", DeviceInfo.getDeviceModel());
			content.put("reqtype", SESSION_TYPE_SYNC_DISCOVERY_WEEKLY);
		} catch (JSONException e) {
			e.printStackTrace();
			return -1;
		}
			
		String resp = HttpClientHelper.httpPost(url, content.toString(), true);
			
		if (resp == null) {
			return ret;
		}
			
		if (parseSyncDiscoveryWeeklyResponse(resp)) {
			ret = 0;
		}
			
		return ret;
	}
	
	/**
	 * Parses a weekly reply into RsTopNewsEntity items appended to RsDiscoveryWeeklyList, using
	 * the same checks as the top-news parser.
	 */
	private static boolean parseSyncDiscoveryWeeklyResponse(String resp){
			
		if (StringUtils.isEmpty(resp)) {
				return false;
		}
				
		int ret = -1;
				
		try {
			JSONObject topJson = new JSONObject(resp);
			String code = topJson.getString("code");
					
			if (StringUtils.isEmpty(code)) {
				Logger.e(TAG, "parse sync discoveryWeekly response failed as code is null");
				return false;
			}
					
			ret = Integer.parseInt(code);
					
			if (200 != ret) {
				Logger.d(TAG, "parse sync discoveryWeekly response failed as code = " + code);
				return false;
			}
				
			setProtocalVersion(topJson.getString("version"));
					
			if (!topJson.has("result")) {
				return true;
			}
				
					
			JSONObject result = topJson.getJSONObject("result");
					
			int num = result.getInt("num");
			if (num <= 0) {
				return false;
			}
					
			if(result.has("list")){
						
				JSONArray TopNewsArray = result.getJSONArray("list");
							
				for (int i = 0; i < TopNewsArray.length(); i++){
							
					JSONObject obj = (JSONObject) TopNewsArray.get(i);
						
					RsTopNewsEntity topNews = new RsTopNewsEntity();
					topNews.setId(obj.getString("tid"));
					topNews.setTypeDesc(obj.getString("typedesc"));
					topNews.setTitle(obj.getString("title"));
					topNews.setImageUrl(obj.getString("imgurl"));
							
					if(obj.has("clickurl")){
								
						topNews.setLinkUrl(obj.getString("clickurl"));
					}
							
					if(obj.has("redirect")){
								
						topNews.setRedirect(obj.getInt("redirect"));
					}
					
					// posttime is optional and is read only for weekly items.
					if (obj.has("posttime")) {
						topNews.setPosttime(obj.getString("posttime"));
					}	
					
					RsDiscoveryWeeklyList.getInstance().add(topNews);
				}
						
			}
					
		}catch (JSONException e) {
				e.printStackTrace();
				return false;
		}
					
		return true;
	}
	
	
	
	/**
	 * The detail list is cleared before the request. The list stays empty if the sync then fails
	 * or the device is offline.
	 */
	public static int syncTopNewsDetail(int num, RsTopNewsEntity topNewsEntity) {
		RsTopNewsDetailList.getInstance().clear();
		return syncTopNewsDetailPage(num, true, topNewsEntity);
	}
	
	/**
	 * Fetches older detail items for the same top-news entry; they are appended to the existing
	 * detail list.
	 */
	public static int syncTopNewsDetailHistory(int num, RsTopNewsEntity topNewsEntity){
		return syncTopNewsDetailPage(num, false, topNewsEntity);
	}
	
	/**
	 * Pages through the items of one top-news entry, identified by its id in "tid". It applies the
	 * same key and opt rules as syncHomePage but uses its own stored keys. topNewsEntity must not
	 * be null, because its id is read while the body is built.
	 */
	private static int syncTopNewsDetailPage(int num, boolean isNew,RsTopNewsEntity topNewsEntity) {
		int ret = 1;
		
		if (num <= 0) {
			return -1;
		}
			
		if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
			return ret;
		}
			
		String url = RsMain.getInstance().getConfigurator().getCmsServerUrl();
			
		if (StringUtils.isEmpty(url)) {
			Logger.e(TAG, "sync topNewsDetail failed as server url is null");
			return -1;
		}

		String cookie;
		
		
		if (isNew) {
			cookie = getTopNewsNewKey();
		} else {
			cookie = getTopNewsHistoryKey();
		}
			
		JSONObject content = new JSONObject();
			
		try {
			content.put("devid", DeviceInfo.getDeviceId());
			content.put("lang", DeviceInfo.getCurrentSystemLanguage());
			content.put("num", String.valueOf(num));
				
			if (!StringUtils.isEmpty(cookie)) {
				if (isNew) {
					content.put("key1", "");					
				}else{
					content.put("key2", cookie);
				}
			}
			
			if (isNew) {
				content.put("opt", "1");
			} else {
				content.put("opt", "2");
			}
			
			// picture width for three columns
			int width=(ScreenUtils.getScreenWidth()-ScreenUtils.dip2px(4.0f))/3;	
			content.put("tid",topNewsEntity.getId());
			// If the screen is 1080 wide and dip2px(4.0f) returns 12, picwidth is (1080 - 12) / 3
			// = 356.
			content.put("picwidth", width);
			content.put("appid", RsMain.getInstance().getDiscoChannelID());
			content.put("version", getProtocalVersion());
			content.put("screen", new StringBuilder(String.valueOf(ScreenUtils.getScreenWidth())).append("*").append(ScreenUtils.getScreenHeight()).toString());
			content.put("density", (int)ScreenUtils.getDensity());
			content.put("brand", DeviceInfo.getManufactor());
			content.put("mod", DeviceInfo.getDeviceModel());
			content.put("reqtype", SESSION_TYPE_SYNC_TOPNEWS_DETAIL);
			
		} catch (JSONException e) {
			e.printStackTrace();
			return -1;
		}
			
		String resp = HttpClientHelper.httpPost(url, content.toString(), true);
			
		if (resp == null) {
			return ret;
		}
			
		if (parseSyncTopNewsDetailResponse(resp,isNew)) {	
			ret = 0;
		}
			
		return ret;
		
	}
	
	/**
	 * Parses a top-news-detail reply into RsDiscoDataEntity items appended to RsTopNewsDetailList.
	 * Clearing the list is left to syncTopNewsDetail, so this parser only adds.
	 */
	private static boolean parseSyncTopNewsDetailResponse(String resp,boolean isNew){
		
		if (StringUtils.isEmpty(resp)) {
				return false;
			}
			
			int ret = -1;
			
			try {
				JSONObject topJson = new JSONObject(resp);
				String code = topJson.getString("code");
				
				if (StringUtils.isEmpty(code)) {
					Logger.e(TAG, "parse sync topNews response failed as code is null");
					return false;
				}
				
				ret = Integer.parseInt(code);
				
				if (200 != ret) {
					Logger.d(TAG, "parse sync topNews response failed as code = " + code);
					return false;
				}
			
				setProtocalVersion(topJson.getString("version"));
				
				if (!topJson.has("result")) {
					return true;
				}
				
				
				JSONObject result = topJson.getJSONObject("result");
				
				int num = result.getInt("num");
				if (num <= 0) {
					return false;
				}
				
				// The top-news keys are stored apart from the home-page keys, so paging here does
				// not disturb home-page paging.
				if (result.has("key1")) {
					setTopNewsNewKey(result.getString("key1"));
				}
				
				if (result.has("key2")) {
					setTopNewsHistoryKey(result.getString("key2"));
				}
		
				if(result.has("list")){
					
					JSONArray detailNewsArray = result.getJSONArray("list");
				
					for (int i = 0; i < detailNewsArray.length(); i++){
						
						JSONObject obj = (JSONObject) detailNewsArray.get(i);
						RsDiscoDataEntity detailNews = new RsDiscoDataEntity();
						
						detailNews.setID(obj.getString("cid"));
							
							
						detailNews.setChannelCode(obj.getString("chcode"));
						detailNews.setPoster(obj.getString("poster"));
						detailNews.setPostTime(obj.getString("posttime"));						
						
						if(obj.has("tdesc")){
							detailNews.setTimeDesc(obj.getString("tdesc"));						
						}
						detailNews.setTitle(obj.getString("title"));
						detailNews.setFavNums(obj.getLong("favnum"));
						
						// When "cheader" is present, its integer is stored through setIsRecommend.
						if(obj.has("cheader")){
							detailNews.setIsRecommend(obj.getInt("cheader"));
						}
						
						detailNews.setLinkUrl(obj.getString("clickurl"));
					
							
						if(obj.has("origlink")){
							detailNews.setOriginUrl(obj.getString("origlink"));
						}
							
						if(obj.has("redirect")){
							detailNews.setRedirect(obj.getInt("redirect"));
						}
							
							
						// Picture URLs are added to the list returned by getPicList, so they end
						// up in the entity only if that getter returns the entity's own list.
						if(obj.has("grouppic")){
							
							List<String> list = detailNews.getPicList();
							JSONArray reArray = obj.getJSONArray("grouppic");
							
							for (int j = 0; j < reArray.length(); j++) {
								
								JSONObject subObj = (JSONObject) reArray.get(j);
								
								String url = subObj.getString("picurl");
								list.add(url);
							
							}
						
						}

						
						RsTopNewsDetailList.getInstance().addToTail(detailNews);
					}
						
				}
						
			}catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
				
			return true;
	}
	
	/**
	 * Stores the home-page refresh key. An empty value or a missing Context leaves the preference
	 * unchanged.
	 */
	private static void setNewsKey(String val) {
			
		Context c = RsMain.getInstance().getContext();
			
		if (StringUtils.isEmpty(val) || null == c) {
			return;
		}
			
		PreferencesUtils.putString(c, KEY_NEWS_PREF, val);
	}
		
	/**
	 * Returns the stored refresh key, or null when no Context is available.
	 */
	private static String getNewsKey() {
		Context c = RsMain.getInstance().getContext();
			
		if (null == c) {
			return null;
		}
			
		return PreferencesUtils.getString(c, KEY_NEWS_PREF);
	}
		
	private static void setHistoryKey(String val) {
		Context c = RsMain.getInstance().getContext();
			
		if (StringUtils.isEmpty(val) || null == c) {
			return;
		}
			
		PreferencesUtils.putString(c, KEY_HISTORY_PREF, val);
	}
		
	private static String getHistoryKey() {
		Context c = RsMain.getInstance().getContext();
			
		if (null == c) {
			return null;
		}
			
		return PreferencesUtils.getString(c, KEY_HISTORY_PREF);
	}
	
	/**
	 * The four top-news key accessors follow the same rules as the home-page ones, using their own
	 * preference keys.
	 */
	private static void setTopNewsNewKey(String val) {
		
		Context c = RsMain.getInstance().getContext();
			
			if (StringUtils.isEmpty(val) || null == c) {
				return;
			}
				
			PreferencesUtils.putString(c, KEY_TOPNEWS_NEWS_PREF, val);
	}
			
	private static String getTopNewsNewKey() {
		Context c = RsMain.getInstance().getContext();
			
			if (null == c) {
				return null;
			}
				
			return PreferencesUtils.getString(c, KEY_TOPNEWS_NEWS_PREF);
	}
			
	private static void setTopNewsHistoryKey(String val) {
		Context c = RsMain.getInstance().getContext();
			
			if (StringUtils.isEmpty(val) || null == c) {
				return;
			}
				
			PreferencesUtils.putString(c, KEY_TOPNEWS_HISTORY_PREF, val);
	}
			
	private static String getTopNewsHistoryKey() {
		Context c = RsMain.getInstance().getContext();
			
			if (null == c) {
				return null;
			}
				
			return PreferencesUtils.getString(c, KEY_TOPNEWS_HISTORY_PREF);
	}

	/**
	 * Stores the protocol version from a reply. Empty values are ignored, so the last non-empty
	 * version is kept.
	 */
	private static void setProtocalVersion(String val) {
		
		Context c = RsMain.getInstance().getContext();
			
		if (StringUtils.isEmpty(val) || null == c) {
			return;
		}
			
		PreferencesUtils.putString(c, KEY_VERSION_PREF, val);
	}
		
	/**
	 * Returns "1.0" until a version has been stored, and null when no Context is available.
	 */
	private static String getProtocalVersion() {
		Context c = RsMain.getInstance().getContext();
			
		if (null == c) {
			return null;
		}
			
		String ver = PreferencesUtils.getString(c, KEY_VERSION_PREF);
			
		return StringUtils.isEmpty(ver) ? "1.0" : ver;
	}
}
