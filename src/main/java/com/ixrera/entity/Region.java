/*
 * Holds one region entry with public id, name and level fields, plus a private detailsname with
 * accessors.
 */
package com.ixrera.entity;

import java.io.Serializable;

/**
 * 区域（省、市、区），来自应用自带的区域数据
 */
public class Region implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * These three fields are public and are read or written directly, with no accessors.
	 */
	public String id;
	public String cnName;
	public int regionLevel;
	/** 已选的完整地名 */
	private String detailsname;

	public String getDetailsname() {
		return detailsname;
	}

	public void setDetailsname(String detailsname) {
		this.detailsname = detailsname;
	}

	/** 列表(ArrayAdapter)显示的名称 */
	@Override
	public String toString() {
		// Returns null when cnName was never set.
		return cnName;
	}
}
