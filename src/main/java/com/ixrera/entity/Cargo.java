/*
 * Carries an order's cargo description as three display strings: goods type, packaging and
 * delivery requirement. Each is a plain text field with a getter and setter and no validation.
 */
package com.ixrera.entity;

import java.io.Serializable;

/**
 * 订单的货物信息
 */
public class Cargo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Descriptions only; no codes are stored here, so screens can show them directly.
	 */
	private String goodsTypeDesc;
	private String cargoPackDesc;
	private String deliveryRequireDesc;

	public String getGoodsTypeDesc() {
		return goodsTypeDesc;
	}

	public void setGoodsTypeDesc(String goodsTypeDesc) {
		this.goodsTypeDesc = goodsTypeDesc;
	}

	public String getCargoPackDesc() {
		return cargoPackDesc;
	}

	public void setCargoPackDesc(String cargoPackDesc) {
		this.cargoPackDesc = cargoPackDesc;
	}

	public String getDeliveryRequireDesc() {
		return deliveryRequireDesc;
	}

	public void setDeliveryRequireDesc(String deliveryRequireDesc) {
		this.deliveryRequireDesc = deliveryRequireDesc;
	}
}
