/*
 * Holds one cargo line with name, piece count, gross weight and volume, rendered by
 * OrderDetailsGoodsListAdapter.
 */
package com.ixrera.entity;

import java.io.Serializable;

/**
 * 货主订单的货物明细
 */
public class CargoItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cargoName;
	/**
	 * Primitive, so an unset count is 0 rather than null and prints as "0".
	 */
	private int cargoCount;
	/**
	 * Float values print in Java's default form, e.g. 12 becomes "12.0".
	 */
	private float cargoGrossWeight;
	private float cargoVolume;

	public String getCargoName() {
		return cargoName;
	}

	public void setCargoName(String cargoName) {
		this.cargoName = cargoName;
	}

	public int getCargoCount() {
		return cargoCount;
	}

	public void setCargoCount(int cargoCount) {
		this.cargoCount = cargoCount;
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
}
