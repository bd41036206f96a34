/*
 * Holds one base option; BaseInfoPayAdapter displays value, MyTruckTypeAdapter displays type, and
 * remark is carried with them.
 */
package com.ixrera.entity;

import java.io.Serializable;

/**
 * 基础参数
 */
public class BaseInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String value;
	/**
	 * Shown as the label in truck-type lists.
	 */
	private String type;
	private String remark;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
