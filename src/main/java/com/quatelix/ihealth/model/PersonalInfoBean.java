/*
 * Holds a user's profile: name and id, integral and level, steps, picture, gender, height, weight
 * and age. Every value is stored as a String, including the ones that look numeric.
 */
package com.quatelix.ihealth.model;

public class PersonalInfoBean {

	public String username;
	public String userid;

	public String integral;
	public String level;
	public String steps;
	public String pic;
	public String gender;

	public String height;
	public String weight;
	public String age;

	@Override
	public String toString() {
		return "PersonalInfoBean [username=" + username + ", userid=" + userid
				+ ", integral=" + integral + ", level=" + level + ", steps="
				+ steps + ", pic=" + pic + ", gender=" + gender + ", height="
				+ height + ", weight=" + weight + ", age=" + age + "]";
	}

}
