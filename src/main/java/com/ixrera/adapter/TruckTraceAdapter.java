/*
 * Shows each TruckTrace as plate, time, position and coordinates.
 */
package com.ixrera.adapter;

import android.content.Context;

import com.ixrera.R;
import com.ixrera.entity.TruckTrace;

import java.util.List;

/**
 * 卡车跟踪列表（车牌号、时间、位置、经纬度）
 */
public class TruckTraceAdapter extends ListAdapter<TruckTrace> {

	public TruckTraceAdapter(Context context, List<TruckTrace> coll) {
		super(context, coll, R.layout.adapter_item);
	}

	@Override
	protected String[] texts(TruckTrace e) {
		return new String[] { "车牌号：" + of(e.getTruckLicenseNo()), of(e.getTime()),
				"位置：" + of(e.getPosition()),
				"经纬度：" + e.getLng() + ", " + e.getLat(), null };
	}
}
