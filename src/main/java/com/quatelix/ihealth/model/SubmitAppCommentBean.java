package com.quatelix.ihealth.model;

/**
 * Carries an app comment to submit: app id, app version, user id, star score, comment text, device
 * fields and a token. toString leaves out the token.
 */
public class SubmitAppCommentBean {
	public String app_id;
	public String version;// app版本
	public String userid;
	public String star; // 此次评分
	public String detail; // 评论内容
	public String man;
	public String model;
	public String devid;

	@Override
	public String toString() {
		return "SubmitCommentBean [app_id=" + app_id + ", version=" + version
				+ ", userid=" + userid + ", star=" + star + ", detail="
				+ detail + ", man=" + man + ", model=" + model + ", devid="
				+ devid + "]";
	}
	
	public String token;
}
