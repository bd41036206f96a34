package com.ixrera.entity;

import java.io.File;
import java.io.Serializable;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 卡车
 */
public class Truck implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String truckLicenseNo;
	private String type;
	private String typeDesc;
	private String specification;
	private Driver masterDrivers;
	private float loadWeight;
	private float length;
	private float width;
	private float height;
	private String liabilityInsuranceNo;
	private String commercialInsuranceNo;
	private String crossStrongInsuranceNo;
	private String roadLicenseNo;
	private String remark;
	private int showType;
	private int ownerType;
	private int registType;
	private String drivingLicense;
	private File drivingLicenseFile;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTruckLicenseNo() {
		return truckLicenseNo;
	}

	public void setTruckLicenseNo(String truckLicenseNo) {
		this.truckLicenseNo = truckLicenseNo;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeDesc() {
		return typeDesc;
	}

	public void setTypeDesc(String typeDesc) {
		this.typeDesc = typeDesc;
	}

	public Driver getMasterDrivers() {
		return masterDrivers;
	}

	public void setMasterDrivers(Driver masterDrivers) {
		this.masterDrivers = masterDrivers;
	}

	public float getLoadWeight() {
		return loadWeight;
	}

	public void setLoadWeight(float loadWeight) {
		this.loadWeight = loadWeight;
	}

	public float getLength() {
		return length;
	}

	public void setLength(float length) {
		this.length = length;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public String getLiabilityInsuranceNo() {
		return liabilityInsuranceNo;
	}

	public void setLiabilityInsuranceNo(String liabilityInsuranceNo) {
		this.liabilityInsuranceNo = liabilityInsuranceNo;
	}

	public String getCommercialInsuranceNo() {
		return commercialInsuranceNo;
	}

	public void setCommercialInsuranceNo(String commercialInsuranceNo) {
		this.commercialInsuranceNo = commercialInsuranceNo;
	}

	public String getCrossStrongInsuranceNo() {
		return crossStrongInsuranceNo;
	}

	public void setCrossStrongInsuranceNo(String crossStrongInsuranceNo) {
		this.crossStrongInsuranceNo = crossStrongInsuranceNo;
	}

	public String getRoadLicenseNo() {
		return roadLicenseNo;
	}

	public void setRoadLicenseNo(String roadLicenseNo) {
		this.roadLicenseNo = roadLicenseNo;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public int getOwnerType() {
		return ownerType;
	}

	public void setOwnerType(int ownerType) {
		this.ownerType = ownerType;
	}

	public int getRegistType() {
		return registType;
	}

	public void setRegistType(int registType) {
		this.registType = registType;
	}

	public String getDrivingLicense() {
		return drivingLicense;
	}

	public void setDrivingLicense(String drivingLicense) {
		this.drivingLicense = drivingLicense;
	}

	@JSONField(serialize = false, deserialize = false)
	public File getDrivingLicenseFile() {
		return drivingLicenseFile;
	}

	@JSONField(serialize = false, deserialize = false)
	public void setDrivingLicenseFile(File drivingLicenseFile) {
		this.drivingLicenseFile = drivingLicenseFile;
	}

	public String getSpecification() {
		return specification;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}
}
