/*
 * Carries one KPI on-time lading record: a lading bill number, a truck number, a creation time and
 * a status description. All four are strings returned as stored.
 */
package com.ixrera.entity;

import java.io.Serializable;

/**
 * KPI 提单及时率记录
 */
public class Lading implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ladingBillNo;
	private String truckNo;
	private String createTime;
	/**
	 * Status is text only here, whereas LadingBill keeps a numeric status alongside its
	 * description.
	 */
	private String statusDesc;

	public String getLadingBillNo() {
		return ladingBillNo;
	}

	public void setLadingBillNo(String ladingBillNo) {
		this.ladingBillNo = ladingBillNo;
	}

	public String getTruckNo() {
		return truckNo;
	}

	public void setTruckNo(String truckNo) {
		this.truckNo = truckNo;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}
}
