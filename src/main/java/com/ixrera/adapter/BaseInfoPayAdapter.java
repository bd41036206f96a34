/*
 * Shows each BaseInfo's value as the single text of an adapter_text row.
 */
package com.ixrera.adapter;

import android.content.Context;

import com.ixrera.R;
import com.ixrera.entity.BaseInfo;

import java.util.List;

/**
 * 基本信息选择列表（结算方式、车长、货物类型等的取值）
 */
public class BaseInfoPayAdapter extends ListAdapter<BaseInfo> {

	public BaseInfoPayAdapter(Context context, List<BaseInfo> coll) {
		super(context, coll, R.layout.adapter_text, R.id.adapter_text);
	}

	@Override
	protected String[] texts(BaseInfo e) {
		// The one entry matches the one id passed to the constructor; a null value shows as empty
		// text.
		return new String[] { of(e.getValue()) };
	}
}
