/*
 * Shows each Delivery as delivery number, status, truck plate and creation time.
 */
package com.ixrera.adapter;

import android.content.Context;

import com.ixrera.R;
import com.ixrera.entity.Delivery;

import java.util.List;

/**
 * KPI 送货（送货单号、状态、车牌、时间）
 */
public class KPIDeliveryAdapter extends ListAdapter<Delivery> {

	public KPIDeliveryAdapter(Context context, List<Delivery> coll) {
		super(context, coll, R.layout.adapter_item);
	}

	@Override
	protected String[] texts(Delivery e) {
		// The trailing null hides line3; null fields render as empty after their labels through
		// of().
		return new String[] { "送货单号：" + of(e.getDeliveryBillNo()), of(e.getStatusDesc()),
				"车牌号：" + of(e.getTruckNo()),
				"时间：" + of(e.getCreateTime()), null };
	}
}
