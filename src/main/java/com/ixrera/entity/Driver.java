/*
 * Describes a driver record with a name, phone, identity number, contact address and creator, all
 * strings. The telephone accessors act as an alias for phone. Their fastjson annotations keep that
 * alias out of JSON in both directions.
 */
package com.ixrera.entity;

import java.io.Serializable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 司机
 */
public class Driver implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	/** 手机号，getPhone()与getTelephone()读写同一个值 */
	private String phone;
	private String identityNo;
	private String contactAddress;
	private String creator;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * serialize = false stops fastjson from writing a duplicate telephone key next to phone.
	 */
	@JSONField(serialize = false, deserialize = false)
	public String getTelephone() {
		return phone;
	}

	/**
	 * deserialize = false makes fastjson ignore a telephone key when parsing, so only a phone key
	 * fills the field.
	 */
	@JSONField(serialize = false, deserialize = false)
	public void setTelephone(String telephone) {
		this.phone = telephone;
	}

	public String getIdentityNo() {
		return identityNo;
	}

	public void setIdentityNo(String identityNo) {
		this.identityNo = identityNo;
	}

	public String getContactAddress() {
		return contactAddress;
	}

	public void setContactAddress(String contactAddress) {
		this.contactAddress = contactAddress;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}
}
