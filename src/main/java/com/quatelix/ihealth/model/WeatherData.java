/*
 * Holds a weather reading: code, tmp and txt as strings, an int pm25 value, a qlty string, a
 * bg_pic string and a PicData. PicData is a non-static inner class that holds one string per
 * Android screen density bucket, from mdpi to xxhdpi.
 */
package com.quatelix.ihealth.model;

public class WeatherData {
	public String code;
	public String tmp;
	public int pm25;
	public String txt;
	public String qlty;
	public String bg_pic;
	public PicData pic;

	public class PicData {
		public String mdpi;
		public String hdpi;
		public String xhdpi;
		public String xxhdpi;

		@Override
		public String toString() {
			return "PicData [hdpi=" + hdpi + ", mdpi=" + mdpi + ", xhdpi="
					+ xhdpi + ", xxhdpi=" + xxhdpi + "]";
		}

	}

	@Override
	public String toString() {
		return "WeatherData [code=" + code + ", tmp=" + tmp + ", pm25=" + pm25
				+ ", txt=" + txt + ", qlty=" + qlty + ", bg_pic=" + bg_pic
				+ ", pic=" + pic + "]";
	}
}
