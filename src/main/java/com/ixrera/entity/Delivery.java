/*
 * Carries one KPI on-time delivery record: a delivery bill number, a truck number, a creation time
 * and a status description. All four are strings with plain accessors.
 */
package com.ixrera.entity;

import java.io.Serializable;

/**
 * KPI 送货及时率记录
 */
public class Delivery implements Serializable {

	private static final long serialVersionUID = 1L;

	private String deliveryBillNo;
	private String truckNo;
	private String createTime;
	/**
	 * Only the status text is held here, with no numeric status beside it, whereas DeliveryBill
	 * keeps both an int status and statusDesc.
	 */
	private String statusDesc;

	public String getDeliveryBillNo() {
		return deliveryBillNo;
	}

	public void setDeliveryBillNo(String deliveryBillNo) {
		this.deliveryBillNo = deliveryBillNo;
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
