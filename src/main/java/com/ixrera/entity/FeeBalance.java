/*
 * Stores one fee entry: an order number, a fee name, a double amount and a creation time as text.
 * It has getters and setters and derives nothing.
 */
package com.ixrera.entity;

import java.io.Serializable;

/**
 * 费用记录
 */
public class FeeBalance implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderNo;
	private String feeName;
	/**
	 * Defaults to 0.0 when never set. No sign or range is enforced, so a negative amount is kept
	 * as given.
	 */
	private double amount;
	private String createTime;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getFeeName() {
		return feeName;
	}

	public void setFeeName(String feeName) {
		this.feeName = feeName;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
