/*
 * Requests the operation trace of the order whose number arrives in the "orderNo" extra. On the
 * ORDER_TRACE reply it shows the order number above the trace text built by
 * NavigateGpsActivity.traceText.
 */
package com.ixrera.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.entity.WaybillTrace;
import com.ixrera.net.NetRequest;

import java.util.List;

/**
 * 货主订单跟踪：订单的操作记录
 */
public class MainTrackingOrderActivity extends BaseActivity {

	private TextView text;
	private String orderNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.screen_text);
		setTitleText("订单跟踪");
		text = (TextView) findViewById(R.id.screen_text);
		orderNo = getIntent().getStringExtra("orderNo");
		showLoadingDialog(null);
		getNetClient().reqOrderTrace(getUid(), orderNo);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		// traceText turns a null or empty list into the no-trace text.
		if (request == NetRequest.ORDER_TRACE)
			text.setText("订单号：" + orderNo + "\n\n" + NavigateGpsActivity.traceText((List<WaybillTrace>) obj));
	}
}
