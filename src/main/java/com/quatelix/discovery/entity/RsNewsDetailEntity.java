/*
 * Holds the detail of one news item, keyed by cid. RsMain.refreshLocalCache removes it once its
 * cid matches no listed item id.
 */
package com.quatelix.discovery.entity;

import java.util.ArrayList;

/**
 * The detail of a news item: its text and recommended news.
 */
public class RsNewsDetailEntity {

	private String cid;
	private String detailInfo;
	/**
	 * Stored as the list passed in, and it has no getter here.
	 */
	private ArrayList<RsDiscoDataEntity> recommendNewsList;

	public String getCid() { return cid; }
	public void setCid(String cid) { this.cid = cid; }
	public String getDetailInfo() { return detailInfo; }
	public void setDetailInfo(String detailInfo) { this.detailInfo = detailInfo; }
	public void setRecommendNewsList(ArrayList<RsDiscoDataEntity> list) { this.recommendNewsList = list; }
}
