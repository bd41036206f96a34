/*
 * Holds one line of a delivery bill: a shipping order number, the ship city text and address, the
 * consignor's name and mobile, and a numeric status with its description. Each field is read and
 * written through plain accessors.
 */
package com.ixrera.entity;

import java.io.Serializable;

/**
 * 送货单明细
 */
public class DeliveryBillDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Declared long, whereas the DeliveryBill header's id is an int.
	 */
	private long id;
	private String shippingOrderNo;
	private String shipCityDesc;
	private String shipAddress;
	private String consignorName;
	private String consignorMobile;
	/**
	 * Starts at 0 when unset. statusDesc is a separate field that setStatus leaves untouched.
	 */
	private int status;
	private String statusDesc;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getShippingOrderNo() {
		return shippingOrderNo;
	}

	public void setShippingOrderNo(String shippingOrderNo) {
		this.shippingOrderNo = shippingOrderNo;
	}

	public String getShipCityDesc() {
		return shipCityDesc;
	}

	public void setShipCityDesc(String shipCityDesc) {
		this.shipCityDesc = shipCityDesc;
	}

	public String getShipAddress() {
		return shipAddress;
	}

	public void setShipAddress(String shipAddress) {
		this.shipAddress = shipAddress;
	}

	public String getConsignorName() {
		return consignorName;
	}

	public void setConsignorName(String consignorName) {
		this.consignorName = consignorName;
	}

	public String getConsignorMobile() {
		return consignorMobile;
	}

	public void setConsignorMobile(String consignorMobile) {
		this.consignorMobile = consignorMobile;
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
