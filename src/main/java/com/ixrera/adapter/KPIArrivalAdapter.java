/*
 * Shows each ArrivalGoods with waybill number, status, and planned versus actual arrival times.
 */
package com.ixrera.adapter;

import android.content.Context;

import com.ixrera.R;
import com.ixrera.entity.ArrivalGoods;

import java.util.List;

/**
 * KPI 到货（运单号、状态、计划与实际到达时间）
 */
public class KPIArrivalAdapter extends ListAdapter<ArrivalGoods> {

	public KPIArrivalAdapter(Context context, List<ArrivalGoods> coll) {
		super(context, coll, R.layout.adapter_item);
	}

	@Override
	protected String[] texts(ArrivalGoods e) {
		// Times are printed as the raw strings; a missing arrival time leaves only its label, and
		// the final null hides line3.
		return new String[] { "运单号：" + of(e.getWaybillNo()), of(e.getStatusDesc()),
				"计划到达：" + of(e.getPlanArriveTime()),
				"实际到达：" + of(e.getArriveTime()), null };
	}
}
