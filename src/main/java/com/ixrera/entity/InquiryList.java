/*
 * Represents one quote booking that can be dispatched. It carries an id and number, planned start
 * and arrival times plus an end time, origin and destination city text and addresses, a price,
 * cargo weight, piece count and volume, and a car type description. Each field is set and read
 * unchanged, and no method relates the times or sizes to one another.
 */
package com.ixrera.entity;

import java.io.Serializable;

/**
 * 可调配的报价预约
 */
public class InquiryList implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A numeric id, while inquiryNo carries the booking number as text. The two are independent
	 * fields.
	 */
	private long id;
	private String inquiryNo;
	/**
	 * The three time fields are strings, so their order (start, arrive, end) is neither parsed nor
	 * checked here.
	 */
	private String planStartTime;
	private String planArriveTime;
	private String endTime;
	private String shipCityDesc;
	private String shipAddress;
	private String deliveryCityDesc;
	private String deliveryAddress;
	/**
	 * Price, weight, count and volume default to zero until set, so an unset value reads the same
	 * as a real zero.
	 */
	private double price;
	private float cargoGrossWeight;
	private int cargoCount;
	private float cargoVolume;
	private String carTypeDesc;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getInquiryNo() {
		return inquiryNo;
	}

	public void setInquiryNo(String inquiryNo) {
		this.inquiryNo = inquiryNo;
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

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public float getCargoGrossWeight() {
		return cargoGrossWeight;
	}

	public void setCargoGrossWeight(float cargoGrossWeight) {
		this.cargoGrossWeight = cargoGrossWeight;
	}

	public int getCargoCount() {
		return cargoCount;
	}

	public void setCargoCount(int cargoCount) {
		this.cargoCount = cargoCount;
	}

	public float getCargoVolume() {
		return cargoVolume;
	}

	public void setCargoVolume(float cargoVolume) {
		this.cargoVolume = cargoVolume;
	}

	public String getCarTypeDesc() {
		return carTypeDesc;
	}

	public void setCarTypeDesc(String carTypeDesc) {
		this.carTypeDesc = carTypeDesc;
	}
}
