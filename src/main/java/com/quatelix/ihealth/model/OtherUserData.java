/*
 * Holds a third-party account's type, name, key, uid and picture, all as strings, with a toString
 * that prints all five.
 */
package com.quatelix.ihealth.model;

public class OtherUserData {
	public String third_type;
	public String third_name;
	public String third_key;
	public String third_uid;
	public String third_pic;
	@Override
	public String toString() {
		return "OtherUserData [third_type=" + third_type + ", third_name="
				+ third_name + ", third_key=" + third_key + ", third_uid="
				+ third_uid + ", third_pic=" + third_pic + "]";
	}	
	
}
