/*
 * Holds one line of a lading bill: an order number, the delivery city text and address, the
 * consignee's name and mobile, and a numeric status with its description. Each field is stored and
 * returned unchanged.
 */
package com.ixrera.entity;

import java.io.Serializable;

/**
 * 提货单明细
 */
public class LadingBillDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Declared long, whereas LadingBill's own id is an int.
	 */
	private long id;
	/**
	 * Lines here are keyed by orderNo and carry consignee data, where DeliveryBillDetail uses
	 * shippingOrderNo and consignor data.
	 */
	private String orderNo;
	private String deliveryCityDesc;
	private String deliveryAddress;
	private String consigneeName;
	private String consigneeMobile;
	/**
	 * Zero when unset, and statusDesc is never derived from it.
	 */
	private int status;
	private String statusDesc;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getDeliveryCityDesc() {
		return deliveryCityDesc;
	}

	public void setDeliveryCityDesc(String deliveryCityDesc) {
		this.deliveryCityDesc = deliveryCityDesc;
	}

	public String getDeliveryAddress() {
		return deliveryAddress;
	}

	public void setDeliveryAddress(String deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}

	public String getConsigneeName() {
		return consigneeName;
	}

	public void setConsigneeName(String consigneeName) {
		this.consigneeName = consigneeName;
	}

	public String getConsigneeMobile() {
		return consigneeMobile;
	}

	public void setConsigneeMobile(String consigneeMobile) {
		this.consigneeMobile = consigneeMobile;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}
}
