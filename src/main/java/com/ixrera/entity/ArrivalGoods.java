/*
 * Holds one arrival record: a waybill number, planned and actual arrival times as strings, and a
 * status text shown by KPIArrivalAdapter.
 */
package com.ixrera.entity;

import java.io.Serializable;

/**
 * KPI 到货及时率记录
 */
public class ArrivalGoods implements Serializable {

	private static final long serialVersionUID = 1L;

	private String waybillNo;
	/**
	 * Times are plain strings, so no parsing or time-zone handling happens here, and adapters
	 * print them as given.
	 */
	private String planArriveTime;
	private String arriveTime;
	/**
	 * Free text shown directly in the row's status slot.
	 */
	private String statusDesc;

	public String getWaybillNo() {
		return waybillNo;
	}

	public void setWaybillNo(String waybillNo) {
		this.waybillNo = waybillNo;
	}

	public String getPlanArriveTime() {
		return planArriveTime;
	}

	public void setPlanArriveTime(String planArriveTime) {
		this.planArriveTime = planArriveTime;
	}

	public String getArriveTime() {
		return arriveTime;
	}

	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}
}
