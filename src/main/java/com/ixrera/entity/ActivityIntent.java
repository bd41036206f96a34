/*
 * Bundles order, shipping-order and trace lists into one Serializable object for passing between
 * screens.
 */
package com.ixrera.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 页面间传递的数据
 */
public class ActivityIntent implements Serializable {

	/**
	 * An explicit id keeps serialized instances readable across compatible class changes; changing
	 * it makes them unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Serializing this object also serializes these lists, so each list and its elements must be
	 * serializable.
	 */
	private List<Order> orderList;
	private List<ShippingOrder> shippingOrderList;
	private List<WaybillTrace> waybillTraceData;

	public List<Order> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<Order> orderList) {
		this.orderList = orderList;
	}

	public List<ShippingOrder> getShippingOrderList() {
		return shippingOrderList;
	}

	public void setShippingOrderList(List<ShippingOrder> shippingOrderList) {
		this.shippingOrderList = shippingOrderList;
	}

	public List<WaybillTrace> getWaybillTraceData() {
		return waybillTraceData;
	}

	public void setWaybillTraceData(List<WaybillTrace> waybillTraceData) {
		this.waybillTraceData = waybillTraceData;
	}
}
