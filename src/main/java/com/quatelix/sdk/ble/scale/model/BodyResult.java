/*
 * Read-only holder: with no setters, Gson fills the private fields by reflection, and the getters
 * return each string as received, unparsed.
 */
package com.quatelix.sdk.ble.scale.model;

/**
 * The body-analysis server's reply: the 24 body-composition values, read by Gson.
 */
public class BodyResult {
	/**
	 * Each field gets the value of the JSON key with its exact name; a key absent from the reply
	 * leaves the field null, so callers must expect null from any getter.
	 */
	private String age, gender, weight, height, bmi, bodyfat, bodyfatrate, fatfreemass, watercontent, watercontentrate, visceralfatindex, bonemass, musclemass, basalmetabolicrate, bfmt, bfmal, bfmar, bfmll, bfmlr, lmt, lmal, lmar, lmll, lmlr;

	public String getAge() {
		return age;
	}

	public String getGender() {
		return gender;
	}

	public String getWeight() {
		return weight;
	}

	public String getHeight() {
		return height;
	}

	public String getBmi() {
		return bmi;
	}

	public String getBodyfat() {
		return bodyfat;
	}

	public String getBodyfatrate() {
		return bodyfatrate;
	}

	public String getFatfreemass() {
		return fatfreemass;
	}

	public String getWatercontent() {
		return watercontent;
	}

	public String getWatercontentrate() {
		return watercontentrate;
	}

	public String getVisceralfatindex() {
		return visceralfatindex;
	}

	public String getBonemass() {
		return bonemass;
	}

	public String getMusclemass() {
		return musclemass;
	}

	public String getBasalmetabolicrate() {
		return basalmetabolicrate;
	}

	/**
	 * Like the rest, bfmt through lmlr are filled only by matching key names, so renaming one
	 * breaks the mapping from the reply.
	 */
	public String getBfmt() {
		return bfmt;
	}

	public String getBfmal() {
		return bfmal;
	}

	public String getBfmar() {
		return bfmar;
	}

	public String getBfmll() {
		return bfmll;
	}

	public String getBfmlr() {
		return bfmlr;
	}

	public String getLmt() {
		return lmt;
	}

	public String getLmal() {
		return lmal;
	}

	public String getLmar() {
		return lmar;
	}

	public String getLmll() {
		return lmll;
	}

	public String getLmlr() {
		return lmlr;
	}
}
