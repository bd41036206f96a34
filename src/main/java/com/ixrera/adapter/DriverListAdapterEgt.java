/*
 * Shows each Driver with the name as title and phone, ID number and address on the three lines.
 */
package com.ixrera.adapter;

import android.content.Context;

import com.ixrera.R;
import com.ixrera.entity.Driver;

import java.util.List;

/**
 * 司机列表（姓名、电话、身份证号、联系地址）
 */
public class DriverListAdapterEgt extends ListAdapter<Driver> {

	public DriverListAdapterEgt(Context context, List<Driver> coll) {
		super(context, coll, R.layout.adapter_item);
	}

	@Override
	protected String[] texts(Driver e) {
		// The empty string keeps the status view visible but blank, where null would hide it.
		return new String[] { "姓名：" + of(e.getName()), "",
				"电话：" + of(e.getPhone()),
				"身份证号：" + of(e.getIdentityNo()),
				"地址：" + of(e.getContactAddress()) };
	}
}
