/*
 * Shows one row per customer and month, with order count and gross weight sharing the first line.
 */
package com.ixrera.adapter;

import android.content.Context;

import com.ixrera.R;
import com.ixrera.entity.CustomerShipments;

import java.util.List;

/**
 * 客户发货量统计（客户、月份、订单数、货物重量）
 */
public class CustomerShipmentsAdapter extends ListAdapter<CustomerShipments> {

	public CustomerShipmentsAdapter(Context context, List<CustomerShipments> coll) {
		super(context, coll, R.layout.adapter_item);
	}

	@Override
	protected String[] texts(CustomerShipments e) {
		// Trailing nulls hide the unused second and third lines; the numbers are concatenated as
		// returned, with no formatting.
		return new String[] { of(e.getCustomerName()), of(e.getMonth()),
				"订单数：" + e.getOrderCount() + "  货物重量：" + e.getCargoGrossWeight(), null, null };
	}
}
