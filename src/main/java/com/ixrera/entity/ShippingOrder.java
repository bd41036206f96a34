/*
 * Describes an order still waiting for a vehicle. It holds order and shipping order numbers, a
 * creation date, consignor and consignee names, ship and delivery city values with descriptions
 * and addresses, cargo insurance and cargo value, weight, volume, piece count, and delivery and
 * pickup type texts. It only stores what it is given, and none of its fields is derived from
 * another.
 */
package com.ixrera.entity;

import java.io.Serializable;

/**
 * 待分配车辆的订单
 */
public class ShippingOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderNo;
	/**
	 * orderNo and shippingOrderNo are separate strings, and neither is filled from the other.
	 */
	private String shippingOrderNo;
	/**
	 * Named createDate here but createTime in Order and OrderDetails, so code mapping between
	 * these classes must use the right name.
	 */
	private String createDate;
	/**
	 * Only names are kept for both parties, without the mobile or telephone fields that
	 * OrderDetails carries.
	 */
	private String consignorName;
	/**
	 * Each end has a city value and its description. The setters write them separately, so they
	 * match only if the caller sets both.
	 */
	private String shipCity;
	private String shipCityDesc;
	private String shipAddress;
	private String consigneeName;
	private String deliveryCity;
	private String deliveryCityDesc;
	private String deliveryAddress;
	/**
	 * cargoInsurance and cargoValue are independent doubles. Nothing here computes one from the
	 * other or checks either against zero.
	 */
	private double cargoInsurance;
	private double cargoValue;
	private float cargoGrossWeight;
	private float cargoVolume;
	/**
	 * Defaults to 0 until set, which reads the same as a real count of zero.
	 */
	private int cargoCount;
	/**
	 * Delivery and pickup types are kept as description text only.
	 */
	private String deliveryTypeDesc;
	private String pickupTypeDesc;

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

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getConsignorName() {
		return consignorName;
	}

	public void setConsignorName(String consignorName) {
		this.consignorName = consignorName;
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

	public String getConsigneeName() {
		return consigneeName;
	}

	public void setConsigneeName(String consigneeName) {
		this.consigneeName = consigneeName;
	}

	public String getDeliveryCity() {
		return deliveryCity;
	}

	public void setDeliveryCity(String deliveryCity) {
		this.deliveryCity = deliveryCity;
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

	public double getCargoInsurance() {
		return cargoInsurance;
	}

	public void setCargoInsurance(double cargoInsurance) {
		this.cargoInsurance = cargoInsurance;
	}

	public double getCargoValue() {
		return cargoValue;
	}

	public void setCargoValue(double cargoValue) {
		this.cargoValue = cargoValue;
	}

	public float getCargoGrossWeight() {
		return cargoGrossWeight;
	}

	public void setCargoGrossWeight(float cargoGrossWeight) {
		this.cargoGrossWeight = cargoGrossWeight;
	}

	public float getCargoVolume() {
		return cargoVolume;
	}

	public void setCargoVolume(float cargoVolume) {
		this.cargoVolume = cargoVolume;
	}

	public int getCargoCount() {
		return cargoCount;
	}

	public void setCargoCount(int cargoCount) {
		this.cargoCount = cargoCount;
	}

	public String getDeliveryTypeDesc() {
		return deliveryTypeDesc;
	}

	public void setDeliveryTypeDesc(String deliveryTypeDesc) {
		this.deliveryTypeDesc = deliveryTypeDesc;
	}

	public String getPickupTypeDesc() {
		return pickupTypeDesc;
	}

	public void setPickupTypeDesc(String pickupTypeDesc) {
		this.pickupTypeDesc = pickupTypeDesc;
	}
}
