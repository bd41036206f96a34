package com.ixrera.entity;

import java.io.File;
import java.io.Serializable;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 签收信息
 */
public class SignWaybill implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String orderNo;
	private String personPhone;
	private String waybillno;
	private String damage;
	private String shortpiece;
	private String remark;
	private File receiptPhoto;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPersonPhone() {
		return personPhone;
	}

	public void setPersonPhone(String personPhone) {
		this.personPhone = personPhone;
	}

	public String getWaybillno() {
		return waybillno;
	}

	public void setWaybillno(String waybillno) {
		this.waybillno = waybillno;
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

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@JSONField(serialize = false, deserialize = false)
	public File getReceiptPhoto() {
		return receiptPhoto;
	}

	@JSONField(serialize = false, deserialize = false)
	public void setReceiptPhoto(File receiptPhoto) {
		this.receiptPhoto = receiptPhoto;
	}
}
