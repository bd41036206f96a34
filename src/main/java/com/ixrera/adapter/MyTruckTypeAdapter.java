/*
 * Shows each BaseInfo's type field, not its value, as a one-line adapter_text row.
 */
package com.ixrera.adapter;

import android.content.Context;

import com.ixrera.R;
import com.ixrera.entity.BaseInfo;

import java.util.List;

/**
 * 车型选择列表
 */
public class MyTruckTypeAdapter extends ListAdapter<BaseInfo> {

	public MyTruckTypeAdapter(Context context, List<BaseInfo> coll) {
		super(context, coll, R.layout.adapter_text, R.id.adapter_text);
	}

	@Override
	protected String[] texts(BaseInfo e) {
		return new String[] { of(e.getType()) };
	}
}
