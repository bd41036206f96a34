/*
 * Stand-in for the Baidu location SDK's com.baidu.location.LocationClientOption (not served by any
 * registry). Written from its caller util/BbLocation: GPS on or off, coordinate type, scan span (ms).
 */
package com.baidu.location;

public class LocationClientOption {

	boolean openGps;
	String coorType;
	int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
