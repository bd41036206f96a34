/*
 * Describes an order as listed: order and shipping order numbers, the ship city with its
 * description, origin and destination addresses, cargo value, status text and creation time. Every
 * accessor only reads or writes its own field. Any agreement between shipCity and shipCityDesc
 * therefore depends on whoever fills the object.
 */
package com.ixrera.entity;

import java.io.Serializable;

/**
 * 订单
 */
public class Order implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderNo;
	/**
	 * Both orderNo and shippingOrderNo are kept as separate fields, and neither is filled from the
	 * other.
	 */
	private String shippingOrderNo;
	private String shipCity;
	private String shipCityDesc;
	private String shipAddress;
	/**
	 * The delivery side has only a description and an address, with no deliveryCity field to match
	 * shipCity.
	 */
	private String deliveryCityDesc;
	private String deliveryAddress;
	/**
	 * A double that defaults to 0.0. No currency or rounding is applied here.
	 */
	private double cargoValue;
	private String statusDesc;
	private String createTime;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getShippingOrderNo() {
		return shippingOrderNo;
	}

	public void setShippingOrderNo(String shippingOrderNo) {
		this.shippingOrderNo = shippingOrderNo;
	}

	public String getShipCity() {
		return shipCity;
	}

	public void setShipCity(String shipCity) {
		this.shipCity = shipCity;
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

	public double getCargoValue() {
		return cargoValue;
	}

	public void setCargoValue(double cargoValue) {
		this.cargoValue = cargoValue;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
