/*
 * Shows each Waybill as number, status, truck with planned start, and shipping and delivery
 * addresses.
 */
package com.ixrera.adapter;

import android.content.Context;

import com.ixrera.R;
import com.ixrera.entity.Waybill;

import java.util.List;

/**
 * 我的运单（运单号、状态、车牌、计划发车、发货/收货地址）
 */
public class MyWaybillListAdapter extends ListAdapter<Waybill> {

	public MyWaybillListAdapter(Context context, List<Waybill> coll) {
		super(context, coll, R.layout.adapter_item);
	}

	@Override
	protected String[] texts(Waybill e) {
		return new String[] { "运单号：" + of(e.getWaybillNo()), of(e.getStatusDesc()),
				"车牌号：" + of(e.getTruckLicenseNo()) + "  计划发车：" + of(e.getPlanStartTime()),
				at("发货：", e.getShipCityDesc(), e.getShipAddress()),
				at("收货：", e.getDeliveryCityDesc(), e.getDeliveryAddress()) };
	}
}
