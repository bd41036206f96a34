/*
 * Reuses OrderListAdapter's rows and layout unchanged for another order list.
 */
package com.ixrera.adapter;

import android.content.Context;

import com.ixrera.entity.Order;

import java.util.List;

/**
 * 货主订单/异常订单，行与 OrderListAdapter 相同
 */
public class OrdermangerAdapter extends OrderListAdapter {

	public OrdermangerAdapter(Context context, List<Order> coll) {
		super(context, coll);
	}
}
