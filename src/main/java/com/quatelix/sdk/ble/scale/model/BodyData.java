/*
 * Plain holder with public fields and no logic; every value, numbers included, is sent as a
 * string.
 */
package com.quatelix.sdk.ble.scale.model;

import java.util.List;

/**
 * What ScaleManager posts to the body-analysis server: the user's base info, the weight and the
 * scale's two impedance lists. Gson writes the field names as the JSON keys.
 */
public class BodyData {
	public String userid;
	public String token;
	public String age;
	public String gender;
	public String weight;
	public String height;
	/**
	 * These names stay as written, since they become the JSON keys.
	 */
	public List<String> ZL0x1;
	public List<String> ZL0x7;
}
