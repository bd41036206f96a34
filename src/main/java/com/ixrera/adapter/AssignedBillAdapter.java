/*
 * Renders each InquiryList as one five-slot row in adapter_item, using ListAdapter's default
 * title, status and three line views.
 */
package com.ixrera.adapter;

import android.content.Context;

import com.ixrera.R;
import com.ixrera.entity.InquiryList;

import java.util.List;

/**
 * 指派单列表（询价单号、运费、发货/收货地址、货物与计划时间）
 */
public class AssignedBillAdapter extends ListAdapter<InquiryList> {

	public AssignedBillAdapter(Context context, List<InquiryList> coll) {
		super(context, coll, R.layout.adapter_item);
	}

	@Override
	protected String[] texts(InquiryList e) {
		// The fare fills the status slot. at() joins city and address with a space, so a null city
		// still yields the label, a space and the address.
		return new String[] { "指派单号：" + of(e.getInquiryNo()), "￥" + e.getPrice(),
				at("发货：", e.getShipCityDesc(), e.getShipAddress()),
				at("收货：", e.getDeliveryCityDesc(), e.getDeliveryAddress()),
				"货物：" + e.getCargoCount() + "件  重量：" + e.getCargoGrossWeight() + "  体积：" + e.getCargoVolume() + "  计划发车：" + of(e.getPlanStartTime()) };
	}
}
