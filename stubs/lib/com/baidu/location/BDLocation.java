// Stand-in for the Baidu location SDK (not served by a registry): a location result, made from an Android
// fix and, when the client asks for addresses, the Address that Android's Geocoder gives for it.
package com.baidu.location;

import android.location.Address;
import android.location.Location;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	private final double latitude;
	private final double longitude;
	private final int locType;
	private String time;
	private float radius;
	private float speed;
	private int satellites = -1;
	private Address address;

	public BDLocation(double latitude, double longitude, int locType) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.locType = locType;
	}

	BDLocation(Location fix, int locType, Address address) {
		this(fix.getLatitude(), fix.getLongitude(), locType);
		time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(fix.getTime());
		radius = fix.getAccuracy();
		speed = fix.getSpeed() * 3.6f; // km/h
		if (fix.getExtras() != null) {
			satellites = fix.getExtras().getInt("satellites", -1);
		}
		this.address = address;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getLocType() {
		return locType;
	}

	public String getTime() {
		return time;
	}

	public float getRadius() {
		return radius;
	}

	public float getSpeed() {
		return speed;
	}

	public int getSatelliteNumber() {
		return satellites;
	}

	public String getProvince() {
		return address == null ? null : address.getAdminArea();
	}

	public String getCity() {
		return address == null ? null : address.getLocality();
	}

	public String getDistrict() {
		return address == null ? null : address.getSubLocality();
	}

	public String getStreet() {
		return address == null ? null : address.getThoroughfare();
	}

	public String getStreetNumber() {
		return address == null ? null : address.getSubThoroughfare();
	}

	public String getCountryCode() {
		return address == null ? null : address.getCountryCode();
	}

	/** Baidu's own city numbers are not known here: the postal code stands for it. */
	public String getCityCode() {
		return address == null ? null : address.getPostalCode();
	}

	public String getAddrStr() {
		if (address == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
			sb.append(address.getAddressLine(i));
		}
		return sb.toString();
	}
}
