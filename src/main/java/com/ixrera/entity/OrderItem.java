/*
 * Describes a waybill being assigned a vehicle when an order is placed. It holds an inquiry
 * number, ship and delivery cities with descriptions and addresses, weight and volume, three
 * planned times, the chosen driver and truck, a car type and an orderDataJson string. All fields
 * go through plain accessors. The class neither builds nor parses that JSON text, and it keeps
 * driverId and driverName side by side without a Driver object.
 */
package com.ixrera.entity;

import java.io.Serializable;

/**
 * 下单分配车辆的运单
 */
public class OrderItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This id is a String, unlike the numeric ids in InquiryList and the bill classes.
	 */
	private String id;
	private String inquiryNo;
	/**
	 * Each end keeps a city value next to its description, and setting one does not update the
	 * other.
	 */
	private String shipCity;
	private String shipCityDesc;
	private String shipAddress;
	private String deliveryCity;
	private String deliveryCityDesc;
	private String deliveryAddress;
	/**
	 * Floats that default to 0.0 until set.
	 */
	private float cargoGrossWeight;
	private float cargoVolume;
	/**
	 * The times are strings, and their order is not checked here.
	 */
	private String planStartTime;
	private String planArriveTime;
	private String endTime;
	private String driverId;
	private String driverName;
	/**
	 * A truck licence number is kept here, as in LoginInfo, alongside no truck id.
	 */
	private String truckLicenseNo;
	private String carType;
	/**
	 * Stored as raw text, while OrderDataJson is a separate class. Nothing in this class converts
	 * between the two.
	 */
	private String orderDataJson;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInquiryNo() {
		return inquiryNo;
	}

	public void setInquiryNo(String inquiryNo) {
		this.inquiryNo = inquiryNo;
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

	public String getPlanStartTime() {
		return planStartTime;
	}

	public void setPlanStartTime(String planStartTime) {
		this.planStartTime = planStartTime;
	}

	public String getPlanArriveTime() {
		return planArriveTime;
	}

	public void setPlanArriveTime(String planArriveTime) {
		this.planArriveTime = planArriveTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getDriverId() {
		return driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getTruckLicenseNo() {
		return truckLicenseNo;
	}

	public void setTruckLicenseNo(String truckLicenseNo) {
		this.truckLicenseNo = truckLicenseNo;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getOrderDataJson() {
		return orderDataJson;
	}

	public void setOrderDataJson(String orderDataJson) {
		this.orderDataJson = orderDataJson;
	}
}
