/*
 * Turns each LadingBill into a row of number, status, truck, pickup person contact, and order
 * count with address.
 */
package com.ixrera.adapter;

import android.content.Context;

import com.ixrera.R;
import com.ixrera.entity.LadingBill;

import java.util.List;

/**
 * 提货单列表（单号、状态、车牌、提货人、订单数与地址）
 */
public class LadingBillListAdapter extends ListAdapter<LadingBill> {

	public LadingBillListAdapter(Context context, List<LadingBill> coll) {
		super(context, coll, R.layout.adapter_item);
	}

	@Override
	protected String[] texts(LadingBill e) {
		return new String[] { "提货单号：" + of(e.getLadingBillNo()), of(e.getStatusDesc()),
				"车牌号：" + of(e.getTruckNo()),
				"提货人：" + of(e.getPersonName()) + " " + of(e.getPersonPhone()),
				"订单数：" + (e.getDetails() == null ? 0 : e.getDetails().size()) + at("  地址：", e.getShipCity(), e.getShipAddress()) };
	}
}
