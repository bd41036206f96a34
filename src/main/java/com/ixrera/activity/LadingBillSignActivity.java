/*
 * Collects measured volume and gross weight for one order, whose number and id arrive in the
 * launching intent. The commit button sends them in a pick-up request, and any successful response
 * sets RESULT_OK and finishes, which the list screen uses to mark its row picked up.
 */
package com.ixrera.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.net.NetRequest;

public class LadingBillSignActivity extends BaseActivity {

	private TextView LadingBillNo;
	private EditText volume,weight;
	private String orderNo;
	private long id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.activity_ladingbillsign);
		orderNo = getIntent().getStringExtra("orderNo");
		// Defaults to 0 when the launcher did not pass an id.
		id = getIntent().getLongExtra("id", 0);
		initView();
	}

	private void initView() {
		LadingBillNo = (TextView) findViewById(R.id.ladingbill_no);
		volume = (EditText) findViewById(R.id.ladingbill_realCargoVolume);
		weight = (EditText) findViewById(R.id.ladingbill_realCargoGrossWeight);
		findViewById(R.id.ladingbill_commit).setOnClickListener(this);
		LadingBillNo.setText("订单号："+orderNo);
	}

	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		setResult(RESULT_OK,getIntent());
		finish();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ladingbill_commit:
			// Both fields are sent as the raw entered strings, with no check made here, even when
			// empty.
			getNetClient().reqPickUpOrder(getUid(),orderNo,volume.getText().toString(),weight.getText().toString(),id);
			break;
		default:
			break;
		}
	}
}
