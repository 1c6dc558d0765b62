/*
 * Holds the detail of one app item, matched to its feed item by cid. RsMain.refreshLocalCache
 * drops a detail whose cid no longer matches any listed item id.
 */
package com.quatelix.discovery.entity;

import java.util.ArrayList;

/**
 * The detail of an app item: screenshots, brief and recommended apps.
 */
public class RsApDetailEntity {

	private String cid;
	/**
	 * Both lists are stored as the very objects passed in, not copied, and stay null until set.
	 */
	private ArrayList<String> shotUrlList;
	private String brief;
	private ArrayList<RsAppDDEntity> recommendAppList;

	public String getCid() { return cid; }
	public void setCid(String cid) { this.cid = cid; }
	public ArrayList<String> getShotUrlList() { return shotUrlList; }
	public void setShotUrlList(ArrayList<String> list) { this.shotUrlList = list; }
	public void setBrief(String brief) { this.brief = brief; }
	public ArrayList<RsAppDDEntity> getRecommendAppList() { return recommendAppList; }
	public void setRecommendAppList(ArrayList<RsAppDDEntity> list) { this.recommendAppList = list; }
}
