/*
 * Holds one customer's complaint total for a month, shown by CustomerComplaintAdapter with name,
 * month and count.
 */
package com.ixrera.entity;

import java.io.Serializable;

/**
 * 客户投诉统计
 */
public class CustomerComplaint implements Serializable {

	private static final long serialVersionUID = 1L;

	private String customerName;
	/**
	 * An int that defaults to 0, so a record without a count shows "投诉次数：0".
	 */
	private int complaintCount;
	/**
	 * Kept as a string and shown verbatim.
	 */
	private String month;

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public int getComplaintCount() {
		return complaintCount;
	}

	public void setComplaintCount(int complaintCount) {
		this.complaintCount = complaintCount;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}
}
