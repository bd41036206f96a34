/*
 * Shows one row per month, with profit in the status slot and income and cost on line1.
 */
package com.ixrera.adapter;

import android.content.Context;

import com.ixrera.R;
import com.ixrera.entity.ProfitStatistics;

import java.util.List;

/**
 * 利润统计（月份、利润、收入、成本）
 */
public class ProfitStatisticsAdapter extends ListAdapter<ProfitStatistics> {

	public ProfitStatisticsAdapter(Context context, List<ProfitStatistics> coll) {
		super(context, coll, R.layout.adapter_item);
	}

	@Override
	protected String[] texts(ProfitStatistics e) {
		// Values print through string concatenation without rounding; the two nulls hide line2 and
		// line3.
		return new String[] { of(e.getMonth()), "利润：￥" + e.getProfit(),
				"收入：￥" + e.getIncome() + "  成本：￥" + e.getCost(), null, null };
	}
}
