/*
 * Shows each Lading as lading number, status, truck plate and creation time.
 */
package com.ixrera.adapter;

import android.content.Context;

import com.ixrera.R;
import com.ixrera.entity.Lading;

import java.util.List;

/**
 * KPI 提货（提货单号、状态、车牌、时间）
 */
public class KPILadingAdapter extends ListAdapter<Lading> {

	public KPILadingAdapter(Context context, List<Lading> coll) {
		super(context, coll, R.layout.adapter_item);
	}

	@Override
	protected String[] texts(Lading e) {
		// Same shape as the delivery KPI row; the final null hides line3.
		return new String[] { "提货单号：" + of(e.getLadingBillNo()), of(e.getStatusDesc()),
				"车牌号：" + of(e.getTruckNo()),
				"时间：" + of(e.getCreateTime()), null };
	}
}
