/*
 * Carries one KPI damage-and-shortage record keyed by a waybill number. Every instance field is a
 * string that its accessors store and return unchanged.
 */
package com.ixrera.entity;

import java.io.Serializable;

/**
 * KPI 货损货差记录
 */
public class DamageAndLoss implements Serializable {

	private static final long serialVersionUID = 1L;

	private String waybillNo;
	/**
	 * Damage and shortpiece are kept as strings, so any count or flag they hold is neither parsed
	 * nor checked here.
	 */
	private String damage;
	private String shortpiece;
	private String createTime;

	public String getWaybillNo() {
		return waybillNo;
	}

	public void setWaybillNo(String waybillNo) {
		this.waybillNo = waybillNo;
	}

	public String getDamage() {
		return damage;
	}

	public void setDamage(String damage) {
		this.damage = damage;
	}

	public String getShortpiece() {
		return shortpiece;
	}

	public void setShortpiece(String shortpiece) {
		this.shortpiece = shortpiece;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
