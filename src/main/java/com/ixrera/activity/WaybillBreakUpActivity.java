/*
 * Edits one part of a split order. The order item, its weight and volume limits and its list index
 * arrive as extras, and the form is prefilled from the item. The time pickers update both the
 * label and the item. Commit checks weight and volume, then returns the changed item with its
 * index under RESULT_OK. Leaving by Back or the return button sets no result.
 */
package com.ixrera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.entity.OrderItem;
import com.ixrera.view.time.TimeCallback;

/**
 * 拆单：编辑一条运单的重量、体积（不超过订单的可运量）和计划时间，返回 OrderItem 和 index
 */
public class WaybillBreakUpActivity extends BaseActivity {

	private OrderItem orderData;
	/**
	 * Upper limits passed in by the caller. A missing extra defaults to 0, which rejects every
	 * positive value.
	 */
	private float maxVolume, maxWeight;
	private EditText weightEt, volumeEt;
	private TextView startTimeTv, arriveTimeTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.screen_breakup);
		setTitleText("拆单");
		orderData = (OrderItem) getIntent().getSerializableExtra("orderData");
		maxVolume = getIntent().getFloatExtra("maxVolume", 0);
		maxWeight = getIntent().getFloatExtra("maxWeight", 0);
		((TextView) findViewById(R.id.breakup_address)).setText("出发地：" + orderData.getShipCityDesc()
				+ orderData.getShipAddress() + "\n目的地：" + orderData.getDeliveryCityDesc() + orderData.getDeliveryAddress());
		weightEt = (EditText) findViewById(R.id.breakup_weight);
		volumeEt = (EditText) findViewById(R.id.breakup_volume);
		startTimeTv = (TextView) findViewById(R.id.breakup_starttime);
		arriveTimeTv = (TextView) findViewById(R.id.breakup_arrivetime);
		weightEt.setHint("重量（不超过" + maxWeight + "吨）");
		volumeEt.setHint("体积（不超过" + maxVolume + "方）");
		// String concatenation turns the current numeric values into editable text.
		weightEt.setText(orderData.getCargoGrossWeight() + "");
		volumeEt.setText(orderData.getCargoVolume() + "");
		// A null time leaves the label as it was laid out.
		if (orderData.getPlanStartTime() != null)
			startTimeTv.setText("计划发车时间：" + orderData.getPlanStartTime());
		if (orderData.getPlanArriveTime() != null)
			arriveTimeTv.setText("计划到达时间：" + orderData.getPlanArriveTime());
		startTimeTv.setOnClickListener(this);
		arriveTimeTv.setOnClickListener(this);
		findViewById(R.id.breakup_commit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.breakup_starttime:
			showDataTimePicDialog(new TimeCallback() {
				@Override
				public void printTime(String time) {
					startTimeTv.setText("计划发车时间：" + time);
					// The item changes as soon as a time is picked, but it only reaches the caller
					// on a valid commit.
					orderData.setPlanStartTime(time);
				}
			}, true);
			break;
		case R.id.breakup_arrivetime:
			showDataTimePicDialog(new TimeCallback() {
				@Override
				public void printTime(String time) {
					arriveTimeTv.setText("计划到达时间：" + time);
					orderData.setPlanArriveTime(time);
				}
			}, true);
			break;
		case R.id.breakup_commit:
			float weight = toFloat(weightEt.getText().toString());
			float volume = toFloat(volumeEt.getText().toString());
			// The upper limit is inclusive and zero is excluded. With maxWeight 10, a weight of 10
			// passes, while 10.5 and 0 fail; text that is not a number becomes -1 and also fails.
			if (weight <= 0 || weight > maxWeight) {
				showToast("重量应大于0且不超过" + maxWeight + "吨");
			} else if (volume <= 0 || volume > maxVolume) {
				showToast("体积应大于0且不超过" + maxVolume + "方");
			} else {
				orderData.setCargoGrossWeight(weight);
				orderData.setCargoVolume(volume);
				// The index extra is passed back unchanged and defaults to 0.
				setResult(RESULT_OK, new Intent().putExtra("OrderItem", orderData)
						.putExtra("index", getIntent().getIntExtra("index", 0)));
				finish();
			}
			break;
		default:
			break;
		}
	}

	// 不是数字时按 -1 处理
	private float toFloat(String text) {
		try {
			return Float.parseFloat(text);
		} catch (NumberFormatException e) {
			// Empty text also fails to parse and so returns -1.
			return -1;
		}
	}
}
