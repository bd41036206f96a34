/*
 * Shows each Specification's category as the single text of an adapter_text row.
 */
package com.ixrera.adapter;

import android.content.Context;

import com.ixrera.R;
import com.ixrera.entity.Specification;

import java.util.List;

/**
 * 车辆规格选择列表
 */
public class MyTruckSpecificationAdapter extends ListAdapter<Specification> {

	public MyTruckSpecificationAdapter(Context context, List<Specification> coll) {
		super(context, coll, R.layout.adapter_text, R.id.adapter_text);
	}

	@Override
	protected String[] texts(Specification e) {
		// One entry for the one bound id; a null category shows as empty.
		return new String[] { of(e.getCategory()) };
	}
}
