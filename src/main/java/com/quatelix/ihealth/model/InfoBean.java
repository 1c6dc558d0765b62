/*
 * Holds a page of news items with a status, paging values and a total count. Each InfoListBean is
 * stored through xUtils, keyed by newid. It adds local-only fields for the user id and the read,
 * praise and collection flags.
 */
package com.quatelix.ihealth.model;

import com.quatelix.ihealth.utils.AppPreferences;

import java.util.List;

public class InfoBean {

	public String status;
	public String pageSize;
	public String num;
	public String totalnum;
	public List<InfoListBean> list;

	@Override
	public String toString() {
		return "InfoBean [status=" + status + ", pageSize=" + pageSize
				+ ", num=" + num + ", totalnum=" + totalnum + ", list=" + list
				+ "]";
	}

	public static class InfoListBean {
		@com.lidroid.xutils.db.annotation.Id
		public String newid;
		public String posttime;
		public String title;
		public String source;
		public int praise;
		public String pic_url;
		public String content;
		/**
		 * 新增加字段（本地）
		 */
		public String userid =  AppPreferences.getUserId();
		/**
		 * isRead and isPraise start at "0", while isCollection starts at "1".
		 */
		public String isRead = "0";
		public String isPraise = "0";
		public String isCollection = "1";

		/**
		 * Copies id, post time, title, source, praise count and contents from a news detail.
		 * pic_url stays null, and the local fields keep their defaults.
		 */
		public static InfoListBean clone(NewsDetailData news){
			InfoListBean infoBean = new InfoListBean();
			infoBean.newid = news.newid;
			infoBean.posttime = news.posttime;
			infoBean.title = news.title;
			infoBean.source = news.source;
			infoBean.praise = news.praise;
			infoBean.content = news.contents;
			
			return infoBean;
		}
		
		@Override
		public String toString() {
			return "InfoListBean [newid=" + newid + ", posttime=" + posttime
					+ ", title=" + title + ", source=" + source + ", praise="
					+ praise + ", pic_url=" + pic_url + ", content=" + content
					+ ", isRead=" + isRead + ", isPraise=" + isPraise
					+ ", isCollection=" + isCollection + "]";
		}
		
		/**
		 * Equality depends only on newid, and the other item's newid must be non-null because its
		 * equals method is called.
		 */
		@Override
		public boolean equals(Object o) {
			if(o instanceof InfoListBean){
				InfoListBean infoBean1 = (InfoListBean) o;
				if(infoBean1.newid.equals(this.newid)){
					return true;
				}
				return false;
				
			}
			return false;
		}
	}
}
