/*
 * Stores one row of the latest values for six indicators, each paired with an alarm string and a
 * product URL. userid is the primary key, so the table holds at most one row per user.
 */
package com.quatelix.ihealth.model.rs;

import com.quatelix.ihealth.utils.AppPreferences;

public class MainHealthAllData {

	
	/**
	 * The xUtils Id annotation makes userid the primary key. Its value comes from the preferences
	 * at construction, so a row meant for another user must have userid assigned explicitly.
	 */
	@com.lidroid.xutils.db.annotation.Id
	public String userid = AppPreferences.getUserId();
	
	/**
	 * Each indicator uses two fields: the measured value and a matching _alarm flag.
	 */
	public String bloodPressure;
	public String bloodPressure_alarm;
	
	public String ECG;
	public String ECG_alarm;

	public String bloodGlucose;
	public String bloodGlucose_alarm;
	
	public String oxygen;
	public String oxygen_alarm;
	
	public String temperature;
	public String temperature_alarm;
	
	public String weight;
	public String weight_alarm;
	
	/**
	 * One product URL per indicator, in the same order as the value fields above.
	 */
	public String bloodPressure_product_url;
	public String ECG_product_url;
	public String bloodGlucose_product_url;
	public String oxygen_product_url;
	public String temperature_product_url;
	public String weight_product_url;

	

	@Override
	public String toString() {
		return "MainHealthAllData [userid=" + userid + ", bloodPressure="
				+ bloodPressure + ", bloodPressure_alarm="
				+ bloodPressure_alarm + ", ECG=" + ECG + ", ECG_alarm="
				+ ECG_alarm + ", bloodGlucose=" + bloodGlucose
				+ ", bloodGlucose_alarm=" + bloodGlucose_alarm + ", oxygen="
				+ oxygen + ", oxygen_alarm=" + oxygen_alarm + ", temperature="
				+ temperature + ", temperature_alarm=" + temperature_alarm
				+ ", weight=" + weight + ", weight_alarm=" + weight_alarm
				+ ", bloodPressure_product_url=" + bloodPressure_product_url
				+ ", ECG_product_url=" + ECG_product_url
				+ ", bloodGlucose_product_url=" + bloodGlucose_product_url
				+ ", oxygen_product_url=" + oxygen_product_url
				+ ", temperature_product_url=" + temperature_product_url
				+ ", weight_product_url=" + weight_product_url + "]";
	}
	
	
}
