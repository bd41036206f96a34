/*
 * Turns each DeliveryBill into a five-slot row: number, status, truck, courier contact, and order
 * count with address.
 */
package com.ixrera.adapter;

import android.content.Context;

import com.ixrera.R;
import com.ixrera.entity.DeliveryBill;

import java.util.List;

/**
 * 送货单列表（单号、状态、车牌、送货人、订单数与地址）
 */
public class DeliveryBillListAdapter extends ListAdapter<DeliveryBill> {

	public DeliveryBillListAdapter(Context context, List<DeliveryBill> coll) {
		super(context, coll, R.layout.adapter_item);
	}

	@Override
	protected String[] texts(DeliveryBill e) {
		return new String[] { "送货单号：" + of(e.getDeliveryBillNo()), of(e.getStatusDesc()),
				"车牌号：" + of(e.getTruckNo()),
				"送货人：" + of(e.getPersonName()) + " " + of(e.getPersonPhone()),
				"订单数：" + (e.getDetails() == null ? 0 : e.getDetails().size()) + at("  地址：", e.getShipCity(), e.getShipAddress()) };
	}
}
