/*
 * Shows either a waybill's trace or an order's address as plain text, chosen from the intent
 * extras. Its static traceText is also used by the order-tracking and short-barge screens to
 * format trace lists.
 */
package com.ixrera.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.entity.ActivityIntent;
import com.ixrera.entity.DeliveryBillDetail;
import com.ixrera.entity.LadingBillDetail;
import com.ixrera.entity.WaybillTrace;

import java.util.List;

/**
 * 导航/轨迹（没有地图 SDK，用文字列出点）：
 * mode "waybill" 时显示 ActivityIntent 里运单的轨迹点；LadingBillDetail、DeliveryBillDetail 时显示该订单的地点
 */
public class NavigateGpsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.screen_text);
		TextView text = (TextView) findViewById(R.id.screen_text);
		LadingBillDetail lading = (LadingBillDetail) getIntent().getSerializableExtra("LadingBillDetail");
		DeliveryBillDetail delivery = (DeliveryBillDetail) getIntent().getSerializableExtra("DeliveryBillDetail");
		// Waybill mode wins even when bill extras are present. After that, lading is checked
		// before delivery; with none of them, the title and text stay unset.
		if ("waybill".equals(getIntent().getStringExtra("mode"))) {
			setTitleText("运单跟踪");
			ActivityIntent entity = (ActivityIntent) getIntent().getSerializableExtra("ActivityIntent");
			text.setText(traceText(entity.getWaybillTraceData()));
		} else if (lading != null) {
			setTitleText("导航");
			text.setText("订单号：" + lading.getOrderNo() + "\n收货人：" + lading.getConsigneeName() + "  "
					+ lading.getConsigneeMobile() + "\n地址：" + lading.getDeliveryCityDesc() + lading.getDeliveryAddress());
		} else if (delivery != null) {
			setTitleText("导航");
			text.setText("订单号：" + delivery.getShippingOrderNo() + "\n发货人：" + delivery.getConsignorName() + "  "
					+ delivery.getConsignorMobile() + "\n地址：" + delivery.getShipCityDesc() + delivery.getShipAddress());
		}
	}

	/**
	 * 轨迹点逐条列出：时间、说明、地点和经纬度
	 */
	public static String traceText(List<WaybillTrace> datas) {
		// A null list and an empty list give the same no-trace text.
		if (datas == null || datas.size() == 0)
			return "暂无轨迹";
		StringBuilder sb = new StringBuilder();
		for (WaybillTrace trace : datas) {
			sb.append(trace.getTime());
			// A null remark is skipped together with its two-space separator.
			if (trace.getRemark() != null)
				sb.append("  ").append(trace.getRemark());
			sb.append("\n").append(trace.getPosition() == null ? "" : trace.getPosition());
			// A point at 0,0 counts as having no coordinates. For example, lng 0 and lat 0 print
			// no brackets, while lng 121.5 and lat 0 print both values.
			if (trace.getLng() != 0 || trace.getLat() != 0)
				sb.append("（").append(trace.getLng()).append(", ").append(trace.getLat()).append("）");
			sb.append("\n\n");
		}
		// trim removes the blank line left after the last point.
		return sb.toString().trim();
	}
}
