/*
 * Account record stored in the database, keyed by userid through the xUtils Id annotation. It is
 * also parsed from the login reply in RsMainService.parseData. username starts as a placeholder
 * prompt when no other value is assigned.
 */
package com.quatelix.ihealth.model.rs;

import java.io.Serializable;

public class UserData implements Serializable{

	@com.lidroid.xutils.db.annotation.Id
	public String userid;
	public String token;
	/**
	 * RsMainService maps "0" to saveIsLogin(true) and "1" to saveIsLogin(false). Any other value
	 * leaves the stored login flag unchanged.
	 */
	public String isuser; //0正式用户　1游客
	public String username = "请设置昵称";
	public String integral; //积分
	public String pic;
	public int gender; //1男 2女
	public int height; //身高
	public float weight; //体重
	public String age; //岁
	

	@Override
	public String toString() {
		return "UserData [userid=" + userid + ", token=" + token + ", isuser="
				+ isuser + ", username=" + username + ", integral=" + integral
				+ ", pic=" + pic + ", gender=" + gender + ", height=" + height
				+ ", weight=" + weight + ", age=" + age + "]";
	}

	
}
