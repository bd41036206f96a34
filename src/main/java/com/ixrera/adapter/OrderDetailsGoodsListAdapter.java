/*
 * Shows each CargoItem with its name as title and count, weight and volume on one line.
 */
package com.ixrera.adapter;

import android.content.Context;

import com.ixrera.R;
import com.ixrera.entity.CargoItem;

import java.util.List;

/**
 * 订单货物清单（货物名称、件数、重量、体积）
 */
public class OrderDetailsGoodsListAdapter extends ListAdapter<CargoItem> {

	public OrderDetailsGoodsListAdapter(Context context, List<CargoItem> coll) {
		super(context, coll, R.layout.adapter_item);
	}

	@Override
	protected String[] texts(CargoItem e) {
		return new String[] { of(e.getCargoName()), "",
				"件数：" + e.getCargoCount() + "  重量：" + e.getCargoGrossWeight() + "  体积：" + e.getCargoVolume(), null, null };
	}
}
