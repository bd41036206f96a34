/*
 * Shows each Truck as plate, type, load with dimensions, and the master driver's name.
 */
package com.ixrera.adapter;

import android.content.Context;

import com.ixrera.R;
import com.ixrera.entity.Truck;

import java.util.List;

/**
 * 卡车列表（车牌号、车型、载重、尺寸、主司机）
 */
public class TruckListAdapterEgt extends ListAdapter<Truck> {

	public TruckListAdapterEgt(Context context, List<Truck> coll) {
		super(context, coll, R.layout.adapter_item);
	}

	@Override
	protected String[] texts(Truck e) {
		return new String[] { "车牌号：" + of(e.getTruckLicenseNo()), of(e.getTypeDesc()),
				"载重：" + e.getLoadWeight() + "  长×宽×高：" + e.getLength() + "×" + e.getWidth() + "×" + e.getHeight(),
				"司机：" + (e.getMasterDrivers() == null ? "" : of(e.getMasterDrivers().getName())), null };
	}
}
