package com.ixrera.adapter;

/**
 * 列表行文字：空值显示为空串而不是 "null"
 */
class AdapterText {

	static String of(Object value) {
		return value == null ? "" : String.valueOf(value);
	}
}
