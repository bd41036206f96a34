/*
 * Lists ShippingOrder rows in the check-box layout for the dispatch screen.
 */
package com.ixrera.adapter;

import android.content.Context;

import com.ixrera.R;
import com.ixrera.entity.ShippingOrder;

/**
 * 调度中心待指派订单，合单时显示勾选框；type 2 整车，1 零担
 */
public class WaybillAdapter extends ListAdapter<ShippingOrder> {

	/**
	 * Default 2; only 1 shows 零担, and every other value shows 整车.
	 */
	private int type = 2;

	public WaybillAdapter(Context context) {
		// Starts with no data, so the list stays empty until setColl() supplies one.
		super(context, null, R.layout.adapter_item_check);
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	protected String[] texts(ShippingOrder e) {
		return new String[] { "订单号：" + of(e.getOrderNo()), type == 1 ? "零担" : "整车",
				at("发货：", e.getShipCityDesc(), e.getShipAddress()),
				at("收货：", e.getDeliveryCityDesc(), e.getDeliveryAddress()),
				"货物：" + e.getCargoCount() + "件  重量：" + e.getCargoGrossWeight() + "  体积：" + e.getCargoVolume() + "  下单：" + of(e.getCreateDate()) };
	}
}
