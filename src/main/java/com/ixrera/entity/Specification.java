package com.ixrera.entity;

import java.io.Serializable;

/**
 * 车辆型号
 */
public class Specification implements Serializable {

	private static final long serialVersionUID = 1L;

	private String value;
	private String category;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
