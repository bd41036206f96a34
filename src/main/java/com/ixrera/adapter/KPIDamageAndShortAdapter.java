/*
 * Shows each DamageAndLoss record with waybill number, damage, short count and time on separate
 * lines.
 */
package com.ixrera.adapter;

import android.content.Context;

import com.ixrera.R;
import com.ixrera.entity.DamageAndLoss;

import java.util.List;

/**
 * KPI 货损货差（运单号、货损、货差、时间）
 */
public class KPIDamageAndShortAdapter extends ListAdapter<DamageAndLoss> {

	public KPIDamageAndShortAdapter(Context context, List<DamageAndLoss> coll) {
		super(context, coll, R.layout.adapter_item);
	}

	@Override
	protected String[] texts(DamageAndLoss e) {
		// The empty status keeps that view visible with no text, while all three lines are filled.
		return new String[] { "运单号：" + of(e.getWaybillNo()), "",
				"货损：" + of(e.getDamage()),
				"货差：" + of(e.getShortpiece()),
				"时间：" + of(e.getCreateTime()) };
	}
}
