/*
 * Shows each Charges item with its name as title and amount in the status slot.
 */
package com.ixrera.adapter;

import android.content.Context;

import com.ixrera.R;
import com.ixrera.entity.Charges;

import java.util.List;

/**
 * 订单费用清单（费用名称、金额）
 */
public class PriceListAdapter extends ListAdapter<Charges> {

	public PriceListAdapter(Context context, List<Charges> coll) {
		super(context, coll, R.layout.adapter_item);
	}

	@Override
	protected String[] texts(Charges e) {
		// The double prints in Java's default form, e.g. 100 becomes "￥100.0"; nulls hide all
		// three lines.
		return new String[] { of(e.getChargeName()), "￥" + e.getAmount(), null, null, null };
	}
}
