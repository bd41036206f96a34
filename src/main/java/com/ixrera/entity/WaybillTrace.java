package com.ixrera.entity;

import java.io.Serializable;

/**
 * 轨迹点
 */
public class WaybillTrace implements Serializable {

	private static final long serialVersionUID = 1L;

	private double lng;
	private double lat;
	private String position;
	private String time;
	private String remark;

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

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
