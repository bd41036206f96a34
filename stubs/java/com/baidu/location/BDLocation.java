/*
 * Stand-in for the Baidu location SDK's com.baidu.location.BDLocation (not served by any registry).
 * Written from its callers (util/BbLocation, MyApp.location and its readers): one fix made from an
 * android.location.Location by LocationClient; city and address come from the fix's extras
 * ("city", "address") when it carries them. The empty constructor gives a location at 0,0.
 */
package com.baidu.location;

import android.location.Location;
import android.os.Bundle;

public class BDLocation {

	private double latitude;
	private double longitude;
	private double altitude;
	private String city;
	private String addrStr;

	/** 空位置（经纬度为0） */
	public BDLocation() {
	}

	public BDLocation(Location location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		altitude = location.getAltitude();
		Bundle extras = location.getExtras();
		if (extras != null) {
			city = extras.getString("city");
			addrStr = extras.getString("address");
		}
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getAltitude() {
		return altitude;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
