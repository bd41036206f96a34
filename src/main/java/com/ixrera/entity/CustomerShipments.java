/*
 * Holds one row of customer shipment statistics: a customer name, an order count and a gross cargo
 * weight for a month. Values go in through setters and come back through getters, with no logic in
 * between.
 */
package com.ixrera.entity;

import java.io.Serializable;

/**
 * 客户发货统计
 */
public class CustomerShipments implements Serializable {

	private static final long serialVersionUID = 1L;

	private String customerName;
	private int orderCount;
	private float cargoGrossWeight;
	/**
	 * The month is plain text, and nothing here checks its format.
	 */
	private String month;

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	public float getCargoGrossWeight() {
		return cargoGrossWeight;
	}

	public void setCargoGrossWeight(float cargoGrossWeight) {
		this.cargoGrossWeight = cargoGrossWeight;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}
}
