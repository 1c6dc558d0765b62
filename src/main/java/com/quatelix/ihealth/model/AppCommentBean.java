/*
 * Holds one page of comments for an app together with the app's summary, size and good and poor
 * rating totals, filled through its public fields. Each list entry is an AppComment, a non-static
 * inner class, so it can only be created through an enclosing AppCommentBean instance.
 */
package com.quatelix.ihealth.model;

import java.util.List;

public class AppCommentBean {

	public List<AppComment> list;

	public String num;
	public String pageSize;
	public String name;
	public String rating; // 评分
	public String app_id;
	public String short_description;
	public long app_size;
	public String downloadnum;
	public long good_evaluation;
	public long poor_evaluation;
	public String totlenum;
	public String iscomment;

	@Override
	public String toString() {
		return "AppCommentBean [app_id=" + app_id + ", app_size=" + app_size
				+ ", downloadnum=" + downloadnum + ", iscomment=" + iscomment
				+ ", good_evaluation=" + good_evaluation + ", poor_evaluation="
				+ poor_evaluation + ", list=" + list + ", num=" + num
				+ ", pageSize=" + pageSize + ", name=" + name + ", rating="
				+ rating + ", short_description=" + short_description
				+ ", totlenum=" + totlenum + ", isGood=" + isGood + ", isBad="
				+ isBad + "]";
	}

	/**
	 * Both flags start false on each new bean, and toString appends them after the other fields.
	 */
	public boolean isGood = false;
	public boolean isBad = false;

	/**
	 * Non-static, so each AppComment keeps a reference to the AppCommentBean that created it.
	 */
	public class AppComment {
		public String commend_id;
		public String comment_username;
		public String content; // 评论内容
		public String ishigh; // 是否好评
		public String comment_time;

		public String app_version;

		@Override
		public String toString() {
			return "AppComment [app_version=" + app_version + ", commend_id="
					+ commend_id + ", comment_time=" + comment_time
					+ ", comment_username=" + comment_username + ", content="
					+ content + ", ishigh=" + ishigh + "]";
		}
	}

}
