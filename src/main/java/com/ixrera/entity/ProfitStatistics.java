/*
 * Holds one month's income, cost and profit as doubles beside a month string.
 */
package com.ixrera.entity;

import java.io.Serializable;

/**
 * 利润统计
 */
public class ProfitStatistics implements Serializable {

	private static final long serialVersionUID = 1L;

	private String month;
	private double income;
	private double cost;
	/**
	 * Set on its own, since no method computes income minus cost. With income 100.0 and cost 60.0,
	 * profit stays 0.0 until setProfit is called.
	 */
	private double profit;

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public double getIncome() {
		return income;
	}

	public void setIncome(double income) {
		this.income = income;
	}

	public double getCost() {
		return cost;
	}

	public void setCost(double cost) {
		this.cost = cost;
	}

	public double getProfit() {
		return profit;
	}

	public void setProfit(double profit) {
		this.profit = profit;
	}
}
