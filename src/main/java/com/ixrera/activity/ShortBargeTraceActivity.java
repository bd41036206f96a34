/*
 * Shows a lading or delivery bill header, followed by the trace points carried in the
 * "activityIntent" extra as formatted by NavigateGpsActivity.traceText.
 */
package com.ixrera.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.entity.ActivityIntent;
import com.ixrera.entity.DeliveryBill;
import com.ixrera.entity.LadingBill;

/**
 * 短驳（提货单/送货单）轨迹，文字列出上报的点
 */
public class ShortBargeTraceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.screen_text);
		setTitleText("轨迹");
		// These keys ("activityIntent", "ladingbill", "deliveryBill") differ in case from the ones
		// NavigateGpsActivity reads, so callers must use these exact names.
		ActivityIntent activityIntent = (ActivityIntent) getIntent().getSerializableExtra("activityIntent");
		String head;
		// Without the isdelivery flag the lading bill is read. The chosen bill extra and
		// activityIntent must both be present.
		if (getIntent().getBooleanExtra("isdelivery", false)) {
			DeliveryBill bill = (DeliveryBill) getIntent().getSerializableExtra("deliveryBill");
			head = "送货单号：" + bill.getDeliveryBillNo() + "\n车牌号：" + bill.getTruckNo() + "\n司机：" + bill.getPersonName();
		} else {
			LadingBill bill = (LadingBill) getIntent().getSerializableExtra("ladingbill");
			head = "提货单号：" + bill.getLadingBillNo() + "\n车牌号：" + bill.getTruckNo() + "\n司机：" + bill.getPersonName();
		}
		((TextView) findViewById(R.id.screen_text)).setText(head + "\n\n"
				+ NavigateGpsActivity.traceText(activityIntent.getWaybillTraceData()));
	}
}
