/*
 * Collects the full detail of a shipper's order in one flat object. It covers order identity and
 * type, status value and text, creation time, vehicle dimensions and type, consignor and consignee
 * contacts with their cities and addresses, and a netpointName. It also holds cargo value, weight,
 * count and volume, a remark, four type descriptions and a list of cargo items. Nothing is
 * computed: every getter returns what its setter stored, and unset fields keep Java defaults of
 * null or zero.
 */
package com.ixrera.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 货主订单详情
 */
public class OrderDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderNo;
	private String orderType;
	/**
	 * Status is a String here, whereas DeliveryBill and LadingBill use an int status, so values
	 * moved between them must be converted.
	 */
	private String status;
	private String statusDesc;
	private String createTime;
	/**
	 * The three vehicle dimensions are floats with no unit stated in this class, and each defaults
	 * to 0.0. carheight is lower-cased where carLength and carWidth are not, and its accessors
	 * follow suit as getCarheight and setCarheight. Property names derived from the getters, as in
	 * JSON, therefore differ in case from the other two.
	 */
	private float carLength;
	private float carWidth;
	private float carheight;
	private String carTypeDesc;
	/**
	 * Each party has three contact fields (name, mobile and telephone) stored as separate strings,
	 * with no check that any of them is present.
	 */
	private String consignorName;
	private String consignorMobile;
	private String consignorTelephone;
	/**
	 * Ship and delivery locations carry only city descriptions and addresses, with no separate
	 * city fields.
	 */
	private String shipCityDesc;
	private String shipAddress;
	private String consigneeName;
	private String consigneeMobile;
	private String consigneeTelephone;
	private String deliveryCityDesc;
	private String deliveryAddress;
	private String netpointName;
	/**
	 * Cargo value is a double while weight and volume are floats. None of them is checked for
	 * sign.
	 */
	private double cargoValue;
	private float cargoGrossWeight;
	/**
	 * Spelled cargocount, so its accessors are getCargocount and setCargocount, unlike the
	 * cargoCount spelling in InquiryList and ShippingOrder.
	 */
	private int cargocount;
	private float cargoVolume;
	private String remark;
	/**
	 * The payment, sign sheet, delivery and pickup type fields hold descriptive text only. No
	 * matching type codes are kept in this class.
	 */
	private String payTypeDesc;
	private String signSheetTypeDesc;
	private String deliveryTypeDesc;
	private String pickupTypeDesc;
	/**
	 * Cargo lines of the order. The getter returns this list reference itself, and the field stays
	 * null until setDatas is called.
	 */
	private List<CargoItem> datas;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public float getCarLength() {
		return carLength;
	}

	public void setCarLength(float carLength) {
		this.carLength = carLength;
	}

	public float getCarWidth() {
		return carWidth;
	}

	public void setCarWidth(float carWidth) {
		this.carWidth = carWidth;
	}

	public float getCarheight() {
		return carheight;
	}

	public void setCarheight(float carheight) {
		this.carheight = carheight;
	}

	public String getCarTypeDesc() {
		return carTypeDesc;
	}

	public void setCarTypeDesc(String carTypeDesc) {
		this.carTypeDesc = carTypeDesc;
	}

	public String getConsignorName() {
		return consignorName;
	}

	public void setConsignorName(String consignorName) {
		this.consignorName = consignorName;
	}

	public String getConsignorMobile() {
		return consignorMobile;
	}

	public void setConsignorMobile(String consignorMobile) {
		this.consignorMobile = consignorMobile;
	}

	public String getConsignorTelephone() {
		return consignorTelephone;
	}

	public void setConsignorTelephone(String consignorTelephone) {
		this.consignorTelephone = consignorTelephone;
	}

	public String getShipCityDesc() {
		return shipCityDesc;
	}

	public void setShipCityDesc(String shipCityDesc) {
		this.shipCityDesc = shipCityDesc;
	}

	public String getShipAddress() {
		return shipAddress;
	}

	public void setShipAddress(String shipAddress) {
		this.shipAddress = shipAddress;
	}

	public String getConsigneeName() {
		return consigneeName;
	}

	public void setConsigneeName(String consigneeName) {
		this.consigneeName = consigneeName;
	}

	public String getConsigneeMobile() {
		return consigneeMobile;
	}

	public void setConsigneeMobile(String consigneeMobile) {
		this.consigneeMobile = consigneeMobile;
	}

	public String getConsigneeTelephone() {
		return consigneeTelephone;
	}

	public void setConsigneeTelephone(String consigneeTelephone) {
		this.consigneeTelephone = consigneeTelephone;
	}

	public String getDeliveryCityDesc() {
		return deliveryCityDesc;
	}

	public void setDeliveryCityDesc(String deliveryCityDesc) {
		this.deliveryCityDesc = deliveryCityDesc;
	}

	public String getDeliveryAddress() {
		return deliveryAddress;
	}

	public void setDeliveryAddress(String deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}

	public String getNetpointName() {
		return netpointName;
	}

	public void setNetpointName(String netpointName) {
		this.netpointName = netpointName;
	}

	public double getCargoValue() {
		return cargoValue;
	}

	public void setCargoValue(double cargoValue) {
		this.cargoValue = cargoValue;
	}

	public float getCargoGrossWeight() {
		return cargoGrossWeight;
	}

	public void setCargoGrossWeight(float cargoGrossWeight) {
		this.cargoGrossWeight = cargoGrossWeight;
	}

	public int getCargocount() {
		return cargocount;
	}

	public void setCargocount(int cargocount) {
		this.cargocount = cargocount;
	}

	public float getCargoVolume() {
		return cargoVolume;
	}

	public void setCargoVolume(float cargoVolume) {
		this.cargoVolume = cargoVolume;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPayTypeDesc() {
		return payTypeDesc;
	}

	public void setPayTypeDesc(String payTypeDesc) {
		this.payTypeDesc = payTypeDesc;
	}

	public String getSignSheetTypeDesc() {
		return signSheetTypeDesc;
	}

	public void setSignSheetTypeDesc(String signSheetTypeDesc) {
		this.signSheetTypeDesc = signSheetTypeDesc;
	}

	public String getDeliveryTypeDesc() {
		return deliveryTypeDesc;
	}

	public void setDeliveryTypeDesc(String deliveryTypeDesc) {
		this.deliveryTypeDesc = deliveryTypeDesc;
	}

	public String getPickupTypeDesc() {
		return pickupTypeDesc;
	}

	public void setPickupTypeDesc(String pickupTypeDesc) {
		this.pickupTypeDesc = pickupTypeDesc;
	}

	public List<CargoItem> getDatas() {
		return datas;
	}

	public void setDatas(List<CargoItem> datas) {
		this.datas = datas;
	}
}
