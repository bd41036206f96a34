/*
 * Shows one waybill's details and lets the user move it through loading, departure, arrival and
 * signing. The waybill either arrives serialized in the launching intent or is fetched by number,
 * with onHttpSuccess filling the views once it returns. Each status tap checks the current numeric
 * status, records handlermode, and sends an update request plus a trace request carrying the app's
 * current location. When WAYBILL_UPDATE succeeds, the handler reads handlermode to recolor the
 * step indicators and advance the local status. Departure also starts the trace service and stores
 * waybill fields in preferences; arrival stops the service.
 */
package com.ixrera.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrera.BaseActivity;
import com.ixrera.MyApp;
import com.ixrera.R;
import com.ixrera.entity.ActivityIntent;
import com.ixrera.entity.Waybill;
import com.ixrera.entity.WaybillTrace;
import com.ixrera.net.NetRequest;
import com.ixrera.util.Util;

import java.util.List;

public class WaybillDetailActivity extends BaseActivity{

	/**
	 * Values of the "type" extra; when the extra is missing, onCreate falls back to
	 * REQUEST_WAYBILLENTITY and expects a serialized "Waybill" extra.
	 */
	public static final int REQUEST_WAYBILLNO = 1;
	public static final int REQUEST_WAYBILLENTITY = 2;
	private int type;
	private Waybill waybillEntity;
	/**
	 * Set in onClick just before an update request and read by the handler after the update
	 * succeeds; the empty initial value matches no branch, so nothing changes.
	 */
	private String handlermode = "";
	Intent traceIntent;
	/**
	 * Overwritten from MyApp.location before every trace request, so these initial values are only
	 * sent if that path is skipped.
	 */
	private double latitude = 30.111, longitude = 121.111;
	private final static int REQUEST_HANDLE = 101;
	private Handler handler;
	/**
	 * Editor over the inherited sp preferences; the departure and arrival taps write through it
	 * and commit synchronously.
	 */
	private SharedPreferences.Editor editor;

	private View root, titleBar, signView;
	private PopupWindow popup;
	private int height;

	private ImageView rightImg;
	private TextView navigatetv, tracetv, canclebtn, carType, cargoType,
			wayBillNo, shipAddress, deliveryAddress, carNo, cargoCount,
			cargoGrossWeight, cargoNetWeight,

			remark, planStartTime, planArriveTime, cargoVolume, damageCount,
			shortlandedCount, createTime, price, status, status1, status2,
			status3, status4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.activity_waybilltrac);
		setRightText("跟踪");
		setTitleText("运单详情");
		editor = sp.edit();
		type = getIntent().getIntExtra("type", WaybillDetailActivity.REQUEST_WAYBILLENTITY);
		traceIntent = new Intent();
		// setPackage limits the action intent to this app's own package, so start and stop reach
		// only its service.
		traceIntent.setAction("com.ixrera.service.WaybillTraceService");
		traceIntent.setPackage(getPackageName());

		// Created on the main thread without a looper argument, so handleMessage runs there. Modes
		// map to statuses loading→10, start→15, arrive→20, which are the values onClick's guards
		// require next. For example, status 0, tap status1, update succeeds, status becomes 10,
		// and status2 is allowed.
		handler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				switch(msg.what)
				{
				case REQUEST_HANDLE:
					if(handlermode.equals("loading"))//装货
					{
						status1.setBackgroundResource(R.drawable.po_b);
						status.setText("装货");
						waybillEntity.setStatus(10);
					}
					if(handlermode.equals("start"))//发车
					{
						status1.setBackgroundResource(R.drawable.po_g);
						status2.setBackgroundResource(R.drawable.po_b);
						status.setText("发车");
						waybillEntity.setStatus(15);
					}
					if(handlermode.equals("arrive"))//到货
					{
						status2.setBackgroundResource(R.drawable.po_g);
						status3.setBackgroundResource(R.drawable.po_b);
						status.setText("到达");
						waybillEntity.setStatus(20);
					}
					break;
				}
			}
		};

		initView();
		if (type == REQUEST_WAYBILLENTITY) {
			waybillEntity = (Waybill) getIntent().getSerializableExtra(
					"Waybill");
			initData();
		} else {
			// Empty view state 1 stays up while the fetch runs. It is cleared in onHttpSuccess, or
			// switched to state 2 in onHttpError.
			showImptyView(1);
			getNetClient().reqViewWayBill(getUid(),
					getIntent().getStringExtra("waybillNo"));
		}
	}

	public void startService()
	{
		traceIntent.putExtra("waybill", waybillEntity);
		startService(traceIntent);
	}

	private void initView() {

		findViewById(R.id.base_return_tv).setOnClickListener(this);
		findViewById(R.id.waybill_detail_goodslistsingtv).setOnClickListener(this);
		price = (TextView) findViewById(R.id.waybill_detail_cost);
		wayBillNo = (TextView) findViewById(R.id.waybill_detail_waibillno);
		shipAddress = (TextView) findViewById(R.id.waybill_detail_shipadress);
		deliveryAddress = (TextView) findViewById(R.id.waybill_detail_endadress);
		cargoType = (TextView) findViewById(R.id.waybill_detail_type);
		cargoCount = (TextView) findViewById(R.id.waybill_detail_totlecount);
		cargoGrossWeight = (TextView) findViewById(R.id.waybill_detail_grossweight);
		cargoVolume = (TextView) findViewById(R.id.waybill_detail_volume);
		planStartTime = (TextView) findViewById(R.id.waybill_detail_planstarttime);
		planArriveTime = (TextView) findViewById(R.id.waybill_detail_planarraytime);
		createTime = (TextView) findViewById(R.id.waybill_detail_createTime_tv);
		status = (TextView) findViewById(R.id.waybill_detail_status);
		status1 = (TextView) findViewById(R.id.waybill_detail_status1);
		status2 = (TextView) findViewById(R.id.waybill_detail_status2);
		status3 = (TextView) findViewById(R.id.waybill_detail_status3);
		status4 = (TextView) findViewById(R.id.waybill_detail_status4);
		status1.setOnClickListener(this);
		status2.setOnClickListener(this);
		status3.setOnClickListener(this);
		status4.setOnClickListener(this);
		price = (TextView) findViewById(R.id.waybill_detail_cost);
		 remark = (TextView) findViewById(R.id.waybill_detail_note);
	}

	/**
	 * With no waybill loaded it returns and leaves the views unfilled. Only the indicator for the
	 * current step is highlighted; status 0 or any value other than 10, 15, 20 or 30 highlights
	 * none.
	 */
	private void initData() {
		if (waybillEntity == null) {
			return;
		}
		price.setText("￥" + waybillEntity.getPrice());
		wayBillNo.setText(waybillEntity.getWaybillNo());
		shipAddress.setText(waybillEntity.getShipCityDesc()
				+ waybillEntity.getShipAddress());
		deliveryAddress.setText(waybillEntity.getDeliveryCityDesc()
				+ waybillEntity.getDeliveryAddress());
		cargoType.setText(waybillEntity.getCargoType());
		// Appending "" turns the number into text; passing a bare int to setText would be treated
		// as a string resource id.
		cargoCount.setText(waybillEntity.getCargoCount() + "");
		cargoGrossWeight.setText(waybillEntity.getCargoGrossWeight() + "");
		cargoVolume.setText(waybillEntity.getCargoVolume() + "");
		planArriveTime.setText(Util.printDate(waybillEntity.getPlanArriveTime()));
		planStartTime.setText(Util.printDate(waybillEntity.getPlanStartTime()));
		createTime.setText("创建时间："
				+ Util.printDate(waybillEntity.getCreateTime()));
		remark.setText(waybillEntity.getRemark());
		status.setText("状态：" + waybillEntity.getStatusDesc());
		
		switch(waybillEntity.getStatus())
		{
		case 10:
			status1.setBackgroundResource(R.drawable.po_b);
			break;
		case 15:
			status2.setBackgroundResource(R.drawable.po_b);
			break;
		case 20:
			status3.setBackgroundResource(R.drawable.po_b);
			break;
		case 30:
			status4.setBackgroundResource(R.drawable.po_b);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_return_tv:
			finish();
			break;
		// Guarded against rapid repeat taps. The trace request's WAYBILL_TRACEMAP result opens the
		// map screen in onHttpSuccess.
		case R.id.base_right_tv:
			if (Util.isFastDoubleClick()) {
				showToast("请勿重复点击");
				return;
			}
			getNetClient().reqTraceWayBill(getUid(),
					waybillEntity.getWaybillNo(),
					waybillEntity.getTruckLicenseNo());
			break;
		case R.id.waybill_detail_status1:
			// Each step requires the previous status: status1 needs 0, status2 needs 10, status3
			// needs 15, status4 needs 20. Any other status just shows a toast.
			if (waybillEntity.getStatus() != 0) {
				showToast("此操作不合规范");
				break;
			}
			showLoadingDialog(null);
			handlermode = "loading";
			// Location is read straight from MyApp.location at tap time and sent with the trace
			// request.
			latitude = MyApp.location.getLatitude();
			longitude = MyApp.location.getLongitude();
			getNetClient().reqUpdateWayBill(getUid(),
					waybillEntity.getWaybillNo(), "loading", "");
			getNetClient().reqTraceAdd(longitude, latitude, waybillEntity);
			break;
		case R.id.waybill_detail_status2:
			
			if (waybillEntity.getStatus() != 10) {
				showToast("此操作不合规范");
				break;
			}
			showLoadingDialog(null);
			//打开上报位置服务
			traceIntent.putExtra("waybill", waybillEntity);
			startService(traceIntent);
			handlermode = "start";
			latitude = MyApp.location.getLatitude();
			longitude = MyApp.location.getLongitude();
			// Persists a running flag and the waybill identifiers at departure; the arrival tap
			// resets the flag to false.
			editor.putBoolean("startservice", true);
			editor.putString("waybillNo", waybillEntity.getWaybillNo());
			editor.putString("carrierId", waybillEntity.getCarrierId() + "");
			editor.putString("creator", waybillEntity.getCreator());
			editor.putString("truckLicenseNo",waybillEntity.getTruckLicenseNo());
			editor.commit();
			getNetClient().reqUpdateWayBill(getUid(),
					waybillEntity.getWaybillNo(), "start", "");
			getNetClient().reqTraceAdd(longitude, latitude, waybillEntity);
			break;
		case R.id.waybill_detail_status3:
			if (waybillEntity.getStatus() != 15) {
				showToast("此操作不合规范");
				break;
			}
			showLoadingDialog(null);
			//停止上报位置服务
			stopService(traceIntent);
			editor.putBoolean("startservice", false);
			editor.commit();
			handlermode = "arrive";
			latitude = MyApp.location.getLatitude();
			longitude = MyApp.location.getLongitude();
			getNetClient().reqUpdateWayBill(getUid(),
					waybillEntity.getWaybillNo(), "arrive", "");
			getNetClient().reqTraceAdd(longitude, latitude, waybillEntity);
			break;
		case R.id.waybill_detail_status4:
			if (waybillEntity.getStatus() != 20) {
				showToast("此操作不合规范");
				break;
			}
			// isSign of 2 opens the sign screen with extra "waybillNo"; any other value opens the
			// sign-message screen with the number under "waybill".
			if (waybillEntity.getIsSign() == 2) {
				startActivity(new Intent(myApp, WaybillSginActivity.class)
						.putExtra("waybillNo", waybillEntity.getWaybillNo()));
			}else
			{
				Intent intent = new Intent(myApp, WaybillSignMsgActivity.class);
	            intent.putExtra("waybill", waybillEntity.getWaybillNo());
	            startActivity(intent);
			}
			break;
		// Last case, so there is no break; control falls out of the switch.
		case R.id.waybill_detail_goodslistsingtv:
			startActivity(new Intent(myApp, OrderListActivity.class)
			.putExtra("waybillNO", waybillEntity.getWaybillNo()));
		}
		// Runs for every clicked id, including after the early-return cases have been skipped.
		super.onClick(v);
	}

	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		// The empty view is hidden on any successful request, not only the fetch.
		hideImptyView();
		switch (request) {
		case WAYBILL_UPDATE:
			dismissDialog();
			// Dismisses the loading dialog opened by the status tap. The UI change is posted to
			// the handler, which reads handlermode.
			handler.sendEmptyMessage(REQUEST_HANDLE);
			break;
		case WAYBILL_VIEW:
			// Replaces the entity with the fetched one; later taps and service starts use it.
			waybillEntity = (Waybill) obj;
			initData();
			break;
		case WAYBILL_TRACEMAP:
			// The list is wrapped in ActivityIntent and sent to NavigateGpsActivity with type 1
			// and mode "waybill".
			List<WaybillTrace> datas = (List<WaybillTrace>) obj;
			ActivityIntent entity = new ActivityIntent();
			entity.setWaybillTraceData(datas);
			Intent intent = new Intent(this, NavigateGpsActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("ActivityIntent", entity);
			intent.putExtra("mode", "waybill");
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onHttpError(int result, NetRequest request, Object obj) {
		super.onHttpError(result, request, obj);
		switch (request) {
		// Only a failed fetch changes this screen, by showing empty view state 2; other failed
		// requests fall to default.
		case WAYBILL_VIEW:
			showImptyView(2);
			break;

		default:
			break;
		}
	}
}
