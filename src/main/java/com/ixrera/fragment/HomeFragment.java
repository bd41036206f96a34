/*
 * Home screen fragment that shows a driver, normal-user or shipper panel according to the stored
 * role, and sends each button either to another screen or to a network request. At startup, the
 * sign-in flag and bound truck licence in the activity's info preferences decide which buttons are
 * enabled and which bind panel is visible. Request results come back through onHttpSuccess, which
 * updates the same views. Truck binding takes two steps: onActivityResult sends the bind request
 * for the picked truck, and the TRUCK_BIND success shows its licence. A successful sign-in click
 * also starts the MyCount timer, which re-sends sign-in every minute.
 */
package com.ixrera.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrera.BaseFragment;
import com.ixrera.MyApp;
import com.ixrera.R;
import com.ixrera.activity.DriverUpdateActivity;
import com.ixrera.activity.HomeTruckTraceMapActivity;
import com.ixrera.activity.NavigateGpsActivity;
import com.ixrera.activity.SchedulingActivity;
import com.ixrera.activity.ShipperExceptionOrderListActivity;
import com.ixrera.activity.ShipperKpiActivity;
import com.ixrera.activity.ShipperOrderDetialsActivity;
import com.ixrera.activity.ShipperOrderListActivity;
import com.ixrera.activity.TruckListActivityEgt;
import com.ixrera.entity.ActivityIntent;
import com.ixrera.entity.Truck;
import com.ixrera.entity.WaybillTrace;
import com.ixrera.net.NetRequest;
import com.ixrera.util.Util;

import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
	private Button selectBtn, singInBtn, signOutBtn;
	private EditText waybillNo;
	private TextView truckNo;
	/**
	 * Request code that links the truck-picking screen started from onClick to the matching case
	 * in onActivityResult.
	 */
	private static final int TRUCK_REQUEST = 101;
	private View bindTruckView, truckTraceView, bindTrucklateView;
	private LinearLayout	shipperview,noshipperview;
	private EditText orderEt;
	/**
	 * Licence of the truck picked in onActivityResult, kept until the TRUCK_BIND success puts it
	 * on screen; null until a truck is picked in this instance.
	 */
	private String			truckLicenseNo;

	/**
	 * Created in onActivityCreated, started by a sign-in click, and cancelled by a SIGN_OUT
	 * success or onDestroy.
	 */
	private MyCount mc;
	private LinearLayout driverView, normalUserView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_egt_home, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 60,000 ms duration with 1,000 ms ticks; ticks do nothing, so only the finish every 60
		// seconds matters.
		mc = new MyCount(1000 * 60, 1000);
		initView();
		// A missing role defaults to 1, the driver panel; this must follow initView because
		// showButtomView uses the views it looks up.
		showButtomView(activity.getInfoSp().getInt("role", 1));
	}

	/**
	 * Looks views up through the activity rather than the fragment's own root, so it works only
	 * once the inflated layout is attached, which holds by onActivityCreated.
	 */
	public void initView() {
		waybillNo = (EditText) activity.findViewById(R.id.home_waybillno_et);
		selectBtn = (Button) activity.findViewById(R.id.home_select_btn);
		singInBtn = (Button) activity.findViewById(R.id.home_sign_in);
		signOutBtn = (Button) activity.findViewById(R.id.home_sign_out);
		truckNo = (TextView) activity.findViewById(R.id.home_truckNo);
		bindTruckView = activity.findViewById(R.id.home_bindtruckview_normal);
		truckTraceView = activity.findViewById(R.id.home_trucktrace_view);
		
		//货主的界面
		shipperview=(LinearLayout) activity.findViewById(R.id.home_shipper_view);
		noshipperview=(LinearLayout) activity.findViewById(R.id.home_noshipper_view);
		orderEt=(EditText) activity.findViewById(R.id.shipper_home_orderet);
		activity.findViewById(R.id.shipper_home_selectbtn).setOnClickListener(this);
		activity.findViewById(R.id.shipper_home_kpi).setOnClickListener(this);
		activity.findViewById(R.id.shipper_home_order).setOnClickListener(this);
		activity.findViewById(R.id.shipper_home_ordererror).setOnClickListener(this);
		
		
		bindTrucklateView = activity.findViewById(R.id.home_bindtruckview_later);
		driverView = (LinearLayout) activity
				.findViewById(R.id.home_dirver_contentview);
		normalUserView = (LinearLayout) activity
				.findViewById(R.id.home_normaluser_contentview);
		activity.findViewById(R.id.home_willscheduling_order)
				.setOnClickListener(this);
		activity.findViewById(R.id.home_normaluser_trucktrace)
				.setOnClickListener(this);
		activity.findViewById(R.id.home_error_order).setOnClickListener(this);
		activity.findViewById(R.id.home_bindcance).setOnClickListener(this);
		activity.findViewById(R.id.home_rebind).setOnClickListener(this);
		truckTraceView.setOnClickListener(this);
		bindTruckView.setOnClickListener(this);
		selectBtn.setOnClickListener(this);
		singInBtn.setOnClickListener(this);
		signOutBtn.setOnClickListener(this);
		// Only a stored 1 counts as signed in; 0 (the default), -1 or any other value leaves
		// sign-in enabled and sign-out disabled.
		if (activity.getInfoSp().getInt("signIn", 0) == 1) {
			singInBtn.setEnabled(false);
			signOutBtn.setEnabled(true);
		} else {
			signOutBtn.setEnabled(false);
		}
		// A non-empty stored licence switches to the bound panel and shows it; otherwise the
		// layout's default visibility stays.
		if (!Util.isEmpty(activity.getInfoSp().getString("truckLicenseNo", ""))) {
			bindTruckView.setVisibility(View.GONE);
			bindTrucklateView.setVisibility(View.VISIBLE);
			truckNo.setText(activity.getInfoSp().getString("truckLicenseNo", ""));
		}
	}

	/**
	 * Roles 1 and 2 swap the driver and normal-user panels inside the non-shipper view. Role 3
	 * shows the shipper view and leaves those inner panels as they are, since their parent is
	 * hidden. Any other value changes nothing.
	 */
	public void showButtomView(int type) {
		// type 1.司机,2.普通用户，3.货主
		switch (type) {
		case 1:
			shipperview.setVisibility(View.GONE);
			noshipperview.setVisibility(View.VISIBLE);
			driverView.setVisibility(View.VISIBLE);
			normalUserView.setVisibility(View.GONE);
			break;
		case 2:
			shipperview.setVisibility(View.GONE);
			noshipperview.setVisibility(View.VISIBLE);
			driverView.setVisibility(View.GONE);
			normalUserView.setVisibility(View.VISIBLE);
			break;
		case 3:
			shipperview.setVisibility(View.VISIBLE);
			noshipperview.setVisibility(View.GONE);
			
			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_select_btn: // 查询
			// An empty waybill number only shows a toast; otherwise the trace result arrives in
			// onHttpSuccess as WAYBILL_TRACEMAP.
			if (TextUtils.isEmpty(waybillNo.getText())) {
				activity.showToast("运单号不能为空");
			} else {
				// 根据运单号跟踪运单
				getNetClient().reqTraceWayBill(activity.getUid(),
						waybillNo.getText().toString(), "");
			}
			break;
		case R.id.home_sign_in: // 签到
			// A stored signIn of -1 sends the user to DriverUpdateActivity instead of doing the
			// action; the same check gates sign-out, bind, unbind, rebind and truck trace.
			if (activity.getInfoSp().getInt("signIn", 0) == -1) {
				startActivity(new Intent(activity, DriverUpdateActivity.class)
						.putExtra("type", DriverUpdateActivity.MEMBER));
			} else if (MyApp.location == null) { // 还没有定位
				activity.showToast("正在定位，请稍后再签到");
			} else {
				getNetClient().reqSignIn(activity.getUid(),
						MyApp.location.getLatitude(),
						MyApp.location.getLongitude());
				// The timer starts as soon as the request is sent, while the buttons only change
				// on the SIGN_IN success.
				mc.start();
			}

			break;
		case R.id.home_sign_out: // 签退
			if (activity.getInfoSp().getInt("signIn", 0) == -1) {
				startActivity(new Intent(activity, DriverUpdateActivity.class)
						.putExtra("type", DriverUpdateActivity.MEMBER));
			} else {
				getNetClient().reqSignOut(activity.getUid());
			}
			break;
		case R.id.home_bindtruckview_normal:// 未绑定
			if (activity.getInfoSp().getInt("signIn", 0) == -1) {
				startActivity(new Intent(activity, DriverUpdateActivity.class)
						.putExtra("type", DriverUpdateActivity.MEMBER));
			} else {
				startActivityForResult(new Intent(activity,
						TruckListActivityEgt.class).putExtra("isSelect", true).putExtra("isBind", true),
						TRUCK_REQUEST);
			}
			break;
		case R.id.home_bindcance:// 解绑
			if (activity.getInfoSp().getInt("signIn", 0) == -1) {
				startActivity(new Intent(activity, DriverUpdateActivity.class)
						.putExtra("type", DriverUpdateActivity.MEMBER));
			} else {
				getNetClient().reqTruckOutBind(activity.getUid());
				// The loading dialog shown here is closed by dismissDialog in onHttpSuccess.
				activity.showLoadingDialog(null);
			}
			break;
		case R.id.home_rebind:// 重新绑定
			if (activity.getInfoSp().getInt("signIn", 0) == -1) {
				startActivity(new Intent(activity, DriverUpdateActivity.class)
						.putExtra("type", DriverUpdateActivity.MEMBER));
			} else {
				// Rebinding uses the same picker and request code as the first bind, so both end
				// in the same onActivityResult case.
				startActivityForResult(new Intent(activity,
						TruckListActivityEgt.class).putExtra("isSelect", true).putExtra("isBind", true),
						TRUCK_REQUEST);
			}
			break;
		case R.id.home_trucktrace_view:// 卡车追踪
			// The double-click guard runs before the signIn check, so a quick second tap gets this
			// toast even for a user who would be redirected.
			if (Util.isFastDoubleClick()) {
				activity.showToast("请勿重复点击");
				return;
			}
			if (activity.getInfoSp().getInt("signIn", 0) == -1) {
				startActivity(new Intent(activity, DriverUpdateActivity.class)
						.putExtra("type", DriverUpdateActivity.MEMBER));
			} else {
				startActivity(new Intent(activity, HomeTruckTraceMapActivity.class));
			}
			break;
		case R.id.home_willscheduling_order: //即将调度的运单
			startActivity(new Intent(activity, SchedulingActivity.class));
			break;
		case R.id.home_normaluser_trucktrace://全部卡车
			startActivity(new Intent(activity, HomeTruckTraceMapActivity.class));
			break;
		case R.id.shipper_home_selectbtn:
			if (TextUtils.isEmpty(orderEt.getText())) {
				activity.showToast("订单号不能为空");
			} else {
				// The shipper order number is passed unchanged as the "id" extra.
				activity.startActivity(new Intent(activity,
						ShipperOrderDetialsActivity.class).putExtra("id",
								orderEt.getText().toString()));
			}
			break;
		case R.id.shipper_home_order://运单列表
			startActivity(new Intent(activity, ShipperOrderListActivity.class));
			break;
		case R.id.shipper_home_ordererror://异常运单
			startActivity(new Intent(activity, ShipperExceptionOrderListActivity.class));
			break;
		case R.id.shipper_home_kpi://kpi
			startActivity(new Intent(activity, ShipperKpiActivity.class));
			break;
		default:
			break;
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		// Runs for every successful request, including ones that never showed a dialog.
		activity.dismissDialog();
		switch (request) {
		case TRUCK_BIND:
			activity.showToast("卡车绑定成功");
			// Shows the licence stored in onActivityResult before the bind request was sent.
			truckNo.setText(truckLicenseNo);
			bindTrucklateView.setVisibility(View.VISIBLE);
			bindTruckView.setVisibility(View.GONE);
			break;
		case TRUCK_OUTBIND:
			activity.showToast("解除绑定成功");
			bindTrucklateView.setVisibility(View.GONE);
			bindTruckView.setVisibility(View.VISIBLE);
			break;
		case SIGN_OUT: // 签退完成
			// Cancelling stops the sign-in re-sends that MyCount.onFinish would otherwise keep
			// making.
			mc.cancel();
			singInBtn.setEnabled(true);
			signOutBtn.setEnabled(false);
			break;
		case SIGN_IN: // 签到完成
			singInBtn.setEnabled(false);
			signOutBtn.setEnabled(true);
			break;
		case WAYBILL_TRACEMAP:
			// For this request the result object is cast to a list of WaybillTrace; the cast is
			// not checked at runtime.
			List<WaybillTrace> datas = (List<WaybillTrace>) obj;
			ActivityIntent entity = new ActivityIntent();
			entity.setWaybillTraceData(datas);
			// 根据运单号跟踪成功
			Intent intent = new Intent(activity, NavigateGpsActivity.class);
			// Type 1 and mode "waybill" tell NavigateGpsActivity that it is showing a waybill
			// trace.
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
		// No request gets its own error handling; every error is left to the base class.
		switch (request) {

		default:
			break;
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick returns without a Truck and is ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// 卡车绑定
			case TRUCK_REQUEST:
				// The picker returns the chosen Truck as a Serializable under "truck"; its id is
				// sent with the bind request and its licence is kept for display.
				Truck entity = (Truck) data.getSerializableExtra("truck");
				truckLicenseNo = entity.getTruckLicenseNo();
				getNetClient().reqTruckBind(activity.getUid(), entity.getId());
				activity.showLoadingDialog(null);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// mc is null if the fragment is destroyed before onActivityCreated has run.
		if (mc != null)
			mc.cancel();
	}

	/**
	 * Repeating 60-second sign-in timer. Each time it finishes it restarts itself and re-sends the
	 * sign-in with the current location. It keeps going until a SIGN_OUT success or the fragment's
	 * destruction cancels it. It is a non-static inner class, so it keeps this fragment and its
	 * activity reachable while it runs.
	 */
	public class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restarts before sending, so the next 60-second cycle is already running when the
			// request goes out.
			mc.start();
			getNetClient().reqSignIn(activity.getUid(),
					MyApp.location.getLatitude(), MyApp.location.getLongitude());
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	}
}
