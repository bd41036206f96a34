/*
 * Shows one delivery bill, received as a serializable intent extra, with its header fields and one
 * inflated row per detail order. The start/end button sends the matching server request and starts
 * or stops a tracking service through a single shared intent. The server replies arrive in
 * onHttpSuccess, which relabels the button and toggles every row's sign view. Each row's index is
 * stored as the tag on its sign and trace views, and the sign screen is opened with that index as
 * its request code, so onActivityResult can find and update the right row.
 */
package com.ixrera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.entity.ActivityIntent;
import com.ixrera.entity.DeliveryBill;
import com.ixrera.entity.DeliveryBillDetail;
import com.ixrera.entity.WaybillTrace;
import com.ixrera.net.NetRequest;

import java.util.ArrayList;
import java.util.List;

public class DeliveryBillDetailsActiviy extends BaseActivity {

	private Button startBtn;
	private List<WaybillTrace> traceData;
	private LinearLayout orderlistView;
	/**
	 * One intent is set up in onCreate and reused for both startService and stopService, so the
	 * stop call targets the same service that was started.
	 */
	private Intent serviceIntent = new Intent();
	private TextView ladBillNo, driverMobile, truckNo, driverName, sign;

	private List<DeliveryBillDetail> details;
	private DeliveryBill deliveryBill;
	/**
	 * Read once at creation, so addOrderList enables the sign views only if the bill was already
	 * started; later changes go through setSignEnabled.
	 */
	private int deliveryBillStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.activity_ladbilldetails);
		setRightText("跟踪");
		// The "deliveryBill" extra is required, since the next line dereferences it at once.
		deliveryBill = (DeliveryBill) getIntent().getSerializableExtra("deliveryBill");
		deliveryBillStatus = deliveryBill.getStatus();
		details = deliveryBill.getDetails();
		// A null list becomes empty, so addOrderList builds no rows instead of failing.
		if (details == null) {
			details = new ArrayList<DeliveryBillDetail>();
		}
		serviceIntent.setAction("com.ixrera.service.LadBillTraceService");
		serviceIntent.setPackage(getPackageName());
		serviceIntent.putExtra("ownerId", deliveryBill.getId());
		serviceIntent.putExtra("ownerType", 2);
		// initView must run first, because initData and addOrderList use the views it looks up.
		initView();
		initData();
		addOrderList();
	}

	private void initData() {
		ladBillNo.setText("送货单号：" + deliveryBill.getDeliveryBillNo());
		driverMobile.setText(deliveryBill.getPersonPhone());
		driverName.setText(deliveryBill.getPersonName());
		truckNo.setText(deliveryBill.getTruckNo());
		// The button's label carries the state that onClick reads: status 2 shows the end label so
		// the next tap ends the bill, and status 9 also disables it.
		if (deliveryBill.getStatus() == 2) {// 已开始
			startBtn.setText("结束");
		} else if (deliveryBill.getStatus() == 9) {// 结束
			startBtn.setEnabled(false);
			startBtn.setText("结束");
		}
	}

	private void initView() {
		orderlistView = (LinearLayout) findViewById(R.id.ladbill_listcontentView);
		ladBillNo = (TextView) findViewById(R.id.ladbill_No);
		driverMobile = (TextView) findViewById(R.id.ladbill_phone);
		truckNo = (TextView) findViewById(R.id.ladbill_carNo);
		driverName = (TextView) findViewById(R.id.ladbill_driverName);
		startBtn = (Button) findViewById(R.id.ladbill_startBtn);
		startBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_return_tv:
			setResult(RESULT_OK, getIntent());
			finish();
			break;
		case R.id.base_right_tv:
			// Uses owner type 2, as the service intent does; the list comes back in onHttpSuccess
			// under SHORTBARGE_SORTTRACELIST.
			getNetClient().reqShortTraceList(getUid(), deliveryBill.getId(), 2);
			break;

		case R.id.ladbill_startBtn:// 开始 结束
			// The label picks the action: the end label sends the end request and stops tracking,
			// and any other label starts both. Either is done before the server replies.
			if (startBtn.getText().equals("结束")) {
				getNetClient().reqDeliveryBillEnd(getUid(), deliveryBill.getId());
				stopService(serviceIntent);
			} else {
				getNetClient().reqDeliveryBillStart(getUid(), deliveryBill.getId());
				startService(serviceIntent);
			}
			break;

		case R.id.sign:// 签收
			// The tag is the row index set in addOrderList; it selects the detail and doubles as
			// the request code that onActivityResult uses to locate the row.
			DeliveryBillDetail entity = deliveryBill.getDetails().get((Integer) v.getTag());
			startActivityForResult(
					new Intent(this, WaybillSginActivity.class).putExtra("orderNo", entity.getShippingOrderNo())
							.putExtra("id", entity.getId()).putExtra("personPhone", entity.getConsignorMobile())
							.putExtra("isDeliveryBill", true),
					(Integer) v.getTag());
			break;

		case R.id.trace:
			startActivity(new Intent(this, NavigateGpsActivity.class)
			.putExtra("DeliveryBillDetail", details.get((Integer)v.getTag())));
			break;
		default:
			break;
		}
	}

	public void addOrderList() {
		for (int i = 0; i < details.size(); i++) {
			// Inserting at position i keeps child i aligned with details index i, which the tag
			// and request-code lookups depend on.
			orderlistView.addView(LayoutInflater.from(this).inflate(R.layout.item_ladingbillorder, null), i);
			TextView orderNo = (TextView) orderlistView.getChildAt(i).findViewById(R.id.orderNo);
			sign = (TextView) orderlistView.getChildAt(i).findViewById(R.id.sign);
			TextView name = (TextView) orderlistView.getChildAt(i).findViewById(R.id.name);
			TextView address = (TextView) orderlistView.getChildAt(i).findViewById(R.id.address);
			TextView mobile = (TextView) orderlistView.getChildAt(i).findViewById(R.id.mobile);
			TextView trace = (TextView) orderlistView.getChildAt(i).findViewById(R.id.trace);
			TextView status = (TextView) orderlistView.getChildAt(i).findViewById(R.id.status);

			address.setText(details.get(i).getShipCityDesc() + details.get(i).getShipAddress());
			orderNo.setText(details.get(i).getShippingOrderNo());
			name.setText(details.get(i).getConsignorName());
			mobile.setText(details.get(i).getConsignorMobile());
			status.setText(details.get(i).getStatusDesc());

			// Only details with status 1 get a sign view, and it stays disabled until the bill has
			// been started (status 2); other rows hide it.
			if (details.get(i).getStatus() == 1) {
				sign.setText("签收");
				if (deliveryBillStatus != 2) {//开始送货后 才能点签收
					sign.setEnabled(false);
				}
				sign.setOnClickListener(this);
				sign.setTag(i);
			} else {
				sign.setVisibility(View.GONE);
			}
			trace.setTag(i);
			trace.setOnClickListener(this);
		}
	}

	// 所有订单行的签收按钮
	private void setSignEnabled(boolean enabled) {
		// The loop also enables sign views that addOrderList hid, which has no visible effect
		// while they stay GONE.
		for (int i = 0; i < orderlistView.getChildCount(); i++) {
			View signView = orderlistView.getChildAt(i).findViewById(R.id.sign);
			if (signView != null) {
				signView.setEnabled(enabled);
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		switch (request) {
		// The response is cast to a trace list and wrapped in ActivityIntent, then passed on with
		// the bill and the isdelivery flag.
		case SHORTBARGE_SORTTRACELIST:
			ActivityIntent activityIntent = new ActivityIntent();
			traceData = (List<WaybillTrace>) obj;
			activityIntent.setWaybillTraceData(traceData);
			startActivity(new Intent(this, ShortBargeTraceActivity.class).putExtra("activityIntent", activityIntent)
					.putExtra("deliveryBill", deliveryBill).putExtra("isdelivery", true));
			break;

		// The server has confirmed the start, so the label flips to end and every row's sign view
		// becomes tappable.
		case SHORTBARGE_DELIVERYBILLSTART:// 开始运送 2
			startBtn.setText("结束");
			setSignEnabled(true);
			break;

		// Once the bill has ended, the button and all sign views are disabled so no further start,
		// end or sign can be sent from this screen.
		case SHORTBARGE_DELIVERYBILLEND:
			stopService(serviceIntent);
			startBtn.setEnabled(false);
			setSignEnabled(false);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is the row index: tapping sign on row 3 starts the sign screen with code 3,
		// so a RESULT_OK reply hides row 3's sign view and marks it signed.
		if (resultCode == RESULT_OK) {
			TextView sign = (TextView) orderlistView.getChildAt(requestCode).findViewById(R.id.sign);
			TextView status = (TextView) orderlistView.getChildAt(requestCode).findViewById(R.id.status);
			sign.setVisibility(View.GONE);
			status.setText("已签收");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Swallowing the back key means the screen can only be left through the return view,
		// which always sets RESULT_OK.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key, so the default back handling never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
