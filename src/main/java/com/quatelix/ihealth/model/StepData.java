/*
 * Holds steps, calories, distance and active time for one date and hour, with a total field next
 * to each per-record value. The xUtils Id annotation makes the int id the primary key, and userid
 * is filled from AppPreferences on construction. All fields are public and can also be reached
 * through plain getters and setters.
 */
package com.quatelix.ihealth.model;

import com.quatelix.ihealth.utils.AppPreferences;

public class StepData {

	public String key;
	public String date;
	public int year;
	public int month;
	public int day;
	public int hour;
	public int stepValue;
	public int totalStepValue;
	public float caloriesValue;
	public float totalCaloriesValue;
	public float distanceValue;
	public float totalDistanceValue;

	public int flag;
	public long actTime;
	public long totalActTime;
	
	/**
	 * Taken from AppPreferences when the object is created, so a bean keeps the user id stored at
	 * that moment. There is no setter for it, so changing it means assigning the field.
	 */
	public String userid = AppPreferences.getUserId();
	@com.lidroid.xutils.db.annotation.Id
	public int id;

	/**
	 * Each getter and setter pair just reads or writes its public field with no checks, so either
	 * route gives the same result.
	 */
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getStepValue() {
		return stepValue;
	}

	public void setStepValue(int stepValue) {
		this.stepValue = stepValue;
	}

	public int getTotalStepValue() {
		return totalStepValue;
	}

	public void setTotalStepValue(int totalStepValue) {
		this.totalStepValue = totalStepValue;
	}

	public float getCaloriesValue() {
		return caloriesValue;
	}

	/**
	 * Takes an int although the field is a float, so setCaloriesValue(12) stores 12.0f. A
	 * fractional value has to be assigned to caloriesValue directly.
	 */
	public void setCaloriesValue(int caloriesValue) {
		this.caloriesValue = caloriesValue;
	}

	public float getTotalCaloriesValue() {
		return totalCaloriesValue;
	}

	/**
	 * Takes an int like setCaloriesValue, so setTotalCaloriesValue(250) stores 250.0f in the float
	 * field.
	 */
	public void setTotalCaloriesValue(int totalCaloriesValue) {
		this.totalCaloriesValue = totalCaloriesValue;
	}

	public float getDistanceValue() {
		return distanceValue;
	}

	public void setDistanceValue(float distanceValue) {
		this.distanceValue = distanceValue;
	}

	public float getTotalDistanceValue() {
		return totalDistanceValue;
	}

	public void setTotalDistanceValue(float totalDistanceValue) {
		this.totalDistanceValue = totalDistanceValue;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public long getActTime() {
		return actTime;
	}

	public void setActTime(long actTime) {
		this.actTime = actTime;
	}

	public long getTotalActTime() {
		return totalActTime;
	}

	public void setTotalActTime(long actTotalTime) {
		this.totalActTime = actTotalTime;
	}

	/**
	 * Prints every field except id.
	 */
	@Override
	public String toString() {
		return "StepData [key=" + key + ", date=" + date + ", year=" + year
				+ ", month=" + month + ", day=" + day + ", hour=" + hour
				+ ", stepValue=" + stepValue + ", totalStepValue="
				+ totalStepValue + ", caloriesValue=" + caloriesValue
				+ ", totalCaloriesValue=" + totalCaloriesValue
				+ ", distanceValue=" + distanceValue + ", totalDistanceValue="
				+ totalDistanceValue + ", flag=" + flag + ", actTime="
				+ actTime + ", totalActTime=" + totalActTime + ", userid="
				+ userid + "]";
	}
}
