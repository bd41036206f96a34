/*
 * Models a lading bill header with contact, driver, truck and ship-address fields, plus a list of
 * LadingBillDetail lines. Its fields match DeliveryBill's one for one except for the bill number
 * and the detail type. The two classes share no base type, so a change to one is not carried to
 * the other. Java serialization writes the detail list together with the header.
 */
package com.ixrera.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 提货单
 */
public class LadingBill implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String ladingBillNo;
	private String personName;
	private String personPhone;
	private String driverId;
	private String truckId;
	private String truckNo;
	private String shipCity;
	private String shipAddress;
	/**
	 * The numeric status is independent of statusDesc, and each setter writes only its own field.
	 */
	private int status;
	private String statusDesc;
	private List<LadingBillDetail> details;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLadingBillNo() {
		return ladingBillNo;
	}

	public void setLadingBillNo(String ladingBillNo) {
		this.ladingBillNo = ladingBillNo;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getPersonPhone() {
		return personPhone;
	}

	public void setPersonPhone(String personPhone) {
		this.personPhone = personPhone;
	}

	public String getDriverId() {
		return driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public String getTruckId() {
		return truckId;
	}

	public void setTruckId(String truckId) {
		this.truckId = truckId;
	}

	public String getTruckNo() {
		return truckNo;
	}

	public void setTruckNo(String truckNo) {
		this.truckNo = truckNo;
	}

	public String getShipCity() {
		return shipCity;
	}

	public void setShipCity(String shipCity) {
		this.shipCity = shipCity;
	}

	public String getShipAddress() {
		return shipAddress;
	}

	public void setShipAddress(String shipAddress) {
		this.shipAddress = shipAddress;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	/**
	 * Hands back the stored list, not a copy. It is null before setDetails runs.
	 */
	public List<LadingBillDetail> getDetails() {
		return details;
	}

	public void setDetails(List<LadingBillDetail> details) {
		this.details = details;
	}
}
