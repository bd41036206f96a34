/*
 * Carries one KPI electronic receipt record: a waybill number, receipt photo, sign time and status
 * description. Each is a string kept as given.
 */
package com.ixrera.entity;

import java.io.Serializable;

/**
 * KPI 电子回单记录
 */
public class ReceiptBill implements Serializable {

	private static final long serialVersionUID = 1L;

	private String waybillNo;
	/**
	 * The photo is held as a string, not image bytes. This class neither loads nor checks what it
	 * refers to.
	 */
	private String receiptPhoto;
	private String signTime;
	private String statusDesc;

	public String getWaybillNo() {
		return waybillNo;
	}

	public void setWaybillNo(String waybillNo) {
		this.waybillNo = waybillNo;
	}

	public String getReceiptPhoto() {
		return receiptPhoto;
	}

	public void setReceiptPhoto(String receiptPhoto) {
		this.receiptPhoto = receiptPhoto;
	}

	public String getSignTime() {
		return signTime;
	}

	public void setSignTime(String signTime) {
		this.signTime = signTime;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}
}
