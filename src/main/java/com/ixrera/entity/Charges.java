/*
 * Holds one named fee and its amount for an order, shown by PriceListAdapter.
 */
package com.ixrera.entity;

import java.io.Serializable;

/**
 * 订单费用
 */
public class Charges implements Serializable {

	private static final long serialVersionUID = 1L;

	private String chargeName;
	/**
	 * A double that defaults to 0.0 when never set.
	 */
	private double amount;

	public String getChargeName() {
		return chargeName;
	}

	public void setChargeName(String chargeName) {
		this.chargeName = chargeName;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}
}
