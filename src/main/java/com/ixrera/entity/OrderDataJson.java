/*
 * Holds a waybill's gross weight, volume and order number. All three are set together through the
 * constructor and can be changed later through setters.
 */
package com.ixrera.entity;

import java.io.Serializable;

/**
 * 运单明细（以JSON文本随下单请求提交）
 */
public class OrderDataJson implements Serializable {

	private static final long serialVersionUID = 1L;

	private float cargoGrossWeight;
	private float cargoVolume;
	private String orderNo;

	/**
	 * This is the only constructor. Because it is declared, Java supplies no no-arg constructor,
	 * so every instance is built with explicit values for all three fields.
	 */
	public OrderDataJson(float cargoGrossWeight, float cargoVolume, String orderNo) {
		this.cargoGrossWeight = cargoGrossWeight;
		this.cargoVolume = cargoVolume;
		this.orderNo = orderNo;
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

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
