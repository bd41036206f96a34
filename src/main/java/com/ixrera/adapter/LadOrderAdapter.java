/*
 * Lists Order rows in the check-box layout, reusing OrderListAdapter.row() for the texts.
 */
package com.ixrera.adapter;

import android.content.Context;

import com.ixrera.R;
import com.ixrera.entity.Order;

import java.util.List;

/**
 * 待下单订单（type 1 待提货按订单号，2 待送货按货单号），生成提/送货单时显示勾选框
 */
public class LadOrderAdapter extends ListAdapter<Order> {

	/**
	 * 2 swaps the title to the shipping order number; any other value keeps the order number.
	 */
	private int type;

	public LadOrderAdapter(Context context, List<Order> coll, int type) {
		super(context, coll, R.layout.adapter_item_check);
		this.type = type;
	}

	@Override
	protected String[] texts(Order e) {
		// row() builds a fresh array on each call, so overwriting slot 0 touches no other row.
		String[] texts = OrderListAdapter.row(e);
		if (type == 2) {
			texts[0] = "货单号：" + of(e.getShippingOrderNo());
		}
		return texts;
	}
}
