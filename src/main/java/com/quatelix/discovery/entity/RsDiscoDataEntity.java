/*
 * Holds one feed or topic item as parsed from the server, with its display fields, counters and,
 * for app items, the attached download data. Several fields can only be set here. The id is what
 * RsMain.refreshLocalCache uses to decide which cached details to keep.
 */
package com.quatelix.discovery.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * An item of the home page feed or of a topic: news, image news, app or topic.
 */
public class RsDiscoDataEntity {

	private String id;
	/**
	 * Kept as the raw int received; this class does not map it to an item kind.
	 */
	private int categoryType;
	private String channelCode;
	private String poster;
	private String postTime;
	private String timeDesc;
	private String title;
	/**
	 * The favourite and share counts are longs, so large totals fit.
	 */
	private long favNums;
	private long shareNums;
	/**
	 * Stored as the raw int received.
	 */
	private int bgColor;
	private String linkUrl;
	private String imageUrl;
	private String originUrl;
	/**
	 * Stored as the raw int received; nothing here interprets it.
	 */
	private int redirect;
	/**
	 * Stays null until setAppDD is called.
	 */
	private RsAppDDEntity appDD;
	private int imageWidth;
	private int imageHeight;
	private int isRecommend;
	/**
	 * Final and created empty, so it is never null. getPicList returns this live list, and callers
	 * add pictures to it directly.
	 */
	private final List<String> picList = new ArrayList<String>();

	public String getID() { return id; }
	public void setID(String id) { this.id = id; }
	public int getCategoryType() { return categoryType; }
	public void setCategoryType(int type) { this.categoryType = type; }
	public String getChannelCode() { return channelCode; }
	public void setChannelCode(String code) { this.channelCode = code; }
	public void setPoster(String poster) { this.poster = poster; }
	public void setPostTime(String postTime) { this.postTime = postTime; }
	public void setTimeDesc(String timeDesc) { this.timeDesc = timeDesc; }
	public void setTitle(String title) { this.title = title; }
	public void setFavNums(long n) { this.favNums = n; }
	public void setShareNums(long n) { this.shareNums = n; }
	public void setBgColor(int color) { this.bgColor = color; }
	public String getLinkUrl() { return linkUrl; }
	public void setLinkUrl(String url) { this.linkUrl = url; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String url) { this.imageUrl = url; }
	public void setOriginUrl(String url) { this.originUrl = url; }
	public void setRedirect(int redirect) { this.redirect = redirect; }
	public RsAppDDEntity getAppDD() { return appDD; }
	public void setAppDD(RsAppDDEntity appDD) { this.appDD = appDD; }
	public int getImageWidth() { return imageWidth; }
	public void setImageWidth(int w) { this.imageWidth = w; }
	public void setImageHeight(int h) { this.imageHeight = h; }
	public void setIsRecommend(int isRecommend) { this.isRecommend = isRecommend; }
	public List<String> getPicList() { return picList; }
}
