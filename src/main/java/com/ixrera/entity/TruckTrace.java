package com.ixrera.entity;

import java.io.Serializable;

/**
 * 车辆位置
 */
public class TruckTrace implements Serializable {

	private static final long serialVersionUID = 1L;

	private String truckLicenseNo;
	private double lng;
	private double lat;
	private String position;
	private String time;

	public String getTruckLicenseNo() {
		return truckLicenseNo;
	}

	public void setTruckLicenseNo(String truckLicenseNo) {
		this.truckLicenseNo = truckLicenseNo;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
