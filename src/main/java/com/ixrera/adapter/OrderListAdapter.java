/*
 * Shows orders as five-slot rows built by the shared static row(), which subclasses and
 * LadOrderAdapter also use.
 */
package com.ixrera.adapter;

import android.content.Context;

import com.ixrera.R;
import com.ixrera.entity.Order;

import java.util.List;

/**
 * 运单所含订单（订单号、状态、发货/收货地址、货值、下单时间）
 */
public class OrderListAdapter extends ListAdapter<Order> {

	public OrderListAdapter(Context context, List<Order> coll) {
		super(context, coll, R.layout.adapter_item);
	}

	@Override
	protected String[] texts(Order e) {
		return row(e);
	}

	/** 订单一行（OrdermangerAdapter、LadOrderAdapter 同用） */
	static String[] row(Order e) {
		// Returns a new array on each call so callers may overwrite entries; cargo value and
		// creation time share line3.
		return new String[] { "订单号：" + of(e.getOrderNo()), of(e.getStatusDesc()),
				at("发货：", e.getShipCityDesc(), e.getShipAddress()),
				at("收货：", e.getDeliveryCityDesc(), e.getDeliveryAddress()),
				"货值：￥" + e.getCargoValue() + "  下单时间：" + of(e.getCreateTime()) };
	}
}
