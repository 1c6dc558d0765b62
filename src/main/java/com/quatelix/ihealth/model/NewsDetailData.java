/*
 * Holds one news article's full data: contents, share URL, praise count, and collect and ispraise
 * values as strings. The xUtils Id annotation makes newid the primary key, and
 * InfoBean.InfoListBean.clone copies from this class.
 */
package com.quatelix.ihealth.model;

public class NewsDetailData {
	@com.lidroid.xutils.db.annotation.Id
	public String newid;
	public String collect;
	public String contents;
	public String ispraise;
	public String posttime;
	public int praise;
	public String share_url;
	public String source;
	public String title;
	@Override
	public String toString() {
		return "NewsDetailData [newid=" + newid + ", collect=" + collect
				+ ", contents=" + contents + ", ispraise=" + ispraise
				+ ", posttime=" + posttime + ", praise=" + praise
				+ ", share_url=" + share_url + ", source=" + source
				+ ", title=" + title + "]";
	}
}
