/*
 * Shows each FeeBalance as fee name, amount, order number and creation time.
 */
package com.ixrera.adapter;

import android.content.Context;

import com.ixrera.R;
import com.ixrera.entity.FeeBalance;

import java.util.List;

/**
 * 费用账单（费用名称、金额、订单号、时间）
 */
public class SettlementListAdapter extends ListAdapter<FeeBalance> {

	public SettlementListAdapter(Context context, List<FeeBalance> coll) {
		super(context, coll, R.layout.adapter_item);
	}

	@Override
	protected String[] texts(FeeBalance e) {
		// The amount goes to the status slot with a currency sign; the last null hides line3.
		return new String[] { of(e.getFeeName()), "￥" + e.getAmount(),
				"订单号：" + of(e.getOrderNo()),
				"时间：" + of(e.getCreateTime()), null };
	}
}
