/*
 * Carries a comment on a news item with the version, user id, contact, device and screen data,
 * platform and token. Its toString prints every one of the eleven fields for logging.
 */
package com.quatelix.ihealth.model;

public class SubmitNewsCommentBean {
	public String version;
	public String newid;
	public String detail;
	public String man;
	public String model;
	public String devid;
	public String screen_size;
	public String token;
	public String platform;
	public String contact;
	public String userid;
	@Override
	public String toString() {
		return "SubmitCommentBean [version=" + version + ", newid=" + newid
				+ ", detail=" + detail + ", man=" + man + ", man=" + man
				+ ", model=" + model + ", devid=" + devid + ", screen_size="
				+ screen_size + ", token=" + token + ", platform=" + platform
				+ ", contact=" + contact + ", userid=" + userid + "]";
	}
}
