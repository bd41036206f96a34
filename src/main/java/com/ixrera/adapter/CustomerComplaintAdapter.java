/*
 * Shows one row per customer and month, with the complaint count on the first line.
 */
package com.ixrera.adapter;

import android.content.Context;

import com.ixrera.R;
import com.ixrera.entity.CustomerComplaint;

import java.util.List;

/**
 * 客户投诉统计（客户、月份、投诉次数）
 */
public class CustomerComplaintAdapter extends ListAdapter<CustomerComplaint> {

	public CustomerComplaintAdapter(Context context, List<CustomerComplaint> coll) {
		super(context, coll, R.layout.adapter_item);
	}

	@Override
	protected String[] texts(CustomerComplaint e) {
		// The two trailing nulls hide line2 and line3 entirely instead of leaving blank views.
		return new String[] { of(e.getCustomerName()), of(e.getMonth()),
				"投诉次数：" + e.getComplaintCount(), null, null };
	}
}
