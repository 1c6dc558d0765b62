/*
 * Holds one food's name, energy, unit, type, last_modified value and num, all as strings, with a
 * toString for logging.
 */
package com.quatelix.ihealth.model;

public class FoodCaloriesData {
	public String food_name;
	public String energy;
	public String unit;
	public String type;
	public String last_modified;
	public String num;

	@Override
	public String toString() {
		return "FoodCaloriesData [food_name=" + food_name + ", energy=" + energy
				+ ", unit=" + unit + ", type=" + type + ", last_modified="
				+ last_modified + ", num=" + num + "]";
	}

}
