/*
 * Shows each ReceiptBill as waybill number, status and sign time.
 */
package com.ixrera.adapter;

import android.content.Context;

import com.ixrera.R;
import com.ixrera.entity.ReceiptBill;

import java.util.List;

/**
 * KPI 回单（运单号、状态、签收时间）
 */
public class KPIReceiptBillAdapter extends ListAdapter<ReceiptBill> {

	public KPIReceiptBillAdapter(Context context, List<ReceiptBill> coll) {
		super(context, coll, R.layout.adapter_item);
	}

	@Override
	protected String[] texts(ReceiptBill e) {
		// Only line1 carries text; the two nulls hide line2 and line3.
		return new String[] { "运单号：" + of(e.getWaybillNo()), of(e.getStatusDesc()),
				"签收时间：" + of(e.getSignTime()), null, null };
	}
}
