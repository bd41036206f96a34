/*
 * Shows a lading bill passed in the launching intent as a header plus one inflated row per detail,
 * and drives its start/end flow. The start button sends a start or end request and starts or stops
 * the location service described by serviceIntent, and the server reply in onHttpSuccess then
 * enables or disables every row's pick-up control. A row's pick-up control opens the sign screen
 * with the row index as request code, so onActivityResult can mark that same row as picked up. The
 * right-hand "跟踪" text fetches trace data and opens the trace screen with it.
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
import com.ixrera.entity.LadingBill;
import com.ixrera.entity.LadingBillDetail;
import com.ixrera.entity.WaybillTrace;
import com.ixrera.net.NetRequest;

import java.util.ArrayList;
import java.util.List;

public class LadbillDetailsActivity extends BaseActivity {
	
	/**
	 * sign is overwritten for each row in addOrderList, so afterwards it holds only the last row's
	 * view; per-row access goes through the children of orderlistView instead.
	 */
	private TextView ladBillNo,driverMobile,truckNo,driverName,sign;
	private Button startBtn;
	private LinearLayout orderlistView;
	/**
	 * Copied from the bill once at creation; addOrderList enables row pick-up controls only when
	 * it is 2.
	 */
	private int ladingBillStatus;
	private LadingBill ladingBill;
	private List<LadingBillDetail> details;
	private static final int SING_REQUESTCODE = 101;
	private List<WaybillTrace> traceData;
	//gps定位service
	private Intent serviceIntent=new Intent();
    @Override
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	setBodyView(R.layout.activity_ladbilldetails);
    	setRightText("跟踪");
    	ladingBill = (LadingBill) getIntent().getSerializableExtra("LadingBill");
    	ladingBillStatus =  ladingBill.getStatus();
    	details = ladingBill.getDetails();
    	// A bill without details gets an empty list, so addOrderList draws no rows and index
    	// lookups are not made.
    	if (details == null) {
    		details = new ArrayList<>();
		}
    	// The same intent object is passed to both startService and stopService, so a stop targets
    	// the service started here; setting the package keeps the action from resolving outside
    	// this app.
    	serviceIntent.setAction("com.ixrera.service.LadBillTraceService");
    	serviceIntent.setPackage(getPackageName());
    	serviceIntent.putExtra("ownerId", ladingBill.getId());
    	serviceIntent.putExtra("ownerType", 1);
    	// initView must run first, because initData and addOrderList write into the views it looks
    	// up.
    	initView();
    	initData();
    	addOrderList();
    	
    }
    
	private void initData() {
		ladBillNo.setText("提货单号："+ladingBill.getLadingBillNo());
		driverMobile.setText(ladingBill.getPersonPhone());
		driverName.setText(ladingBill.getPersonName());
		truckNo.setText(ladingBill.getTruckNo());
		// Status 2 means already started, so the label becomes "结束" and the next click ends the
		// bill; status 9 shows the same label but disables the button; any other status keeps the
		// layout's label, so a click sends start.
		if (ladingBill.getStatus()==2) {
			startBtn.setText("结束");
			System.out.println("结束");
		}else if (ladingBill.getStatus()==9){
			startBtn.setEnabled(false);
			startBtn.setText("结束");
			System.out.println("结束false");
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
			setResult(RESULT_OK,getIntent());
			finish();
			break;
		case R.id.base_right_tv:
			getNetClient().reqShortTraceList(getUid(), ladingBill.getId(), 1);
			break;
		case R.id.ladbill_startBtn:
			// The branch is chosen by the button's current label, which must match exactly the
			// "结束" text set in initData and onHttpSuccess.
			if (startBtn.getText().equals("结束")) {
				getNetClient().reqLadingBillEnt(getUid(), ladingBill.getId());
				stopService(serviceIntent);
			}else{
				getNetClient().reqLadingBillStart(getUid(), ladingBill.getId());
				//打开定位service
				startService(serviceIntent);
			}
			break;
		// The tag is the row index set in addOrderList; it selects the detail and is also the
		// request code, so for row 3 the result arrives with requestCode 3 and onActivityResult
		// updates getChildAt(3).
		case R.id.sign:
			startActivityForResult(new Intent(LadbillDetailsActivity.this,LadingBillSignActivity.class)
				.putExtra("orderNo", ladingBill.getDetails().get((int) v.getTag()).getOrderNo())
				.putExtra("id", ladingBill.getDetails().get((int) v.getTag()).getId()),(int) v.getTag());
			break;
		case R.id.trace:
			startActivity(new Intent(LadbillDetailsActivity.this,NavigateGpsActivity.class)
			.putExtra("LadingBillDetail", details.get((int)v.getTag())));
			break;
		default:
			break;
		}
	}
	
	public void addOrderList(){
		for (int i = 0; i < details.size(); i++) {
			// Inserting at index i keeps child i aligned with details.get(i), which onClick and
			// onActivityResult rely on.
			orderlistView.addView(LayoutInflater.from(LadbillDetailsActivity.this).inflate(R.layout.item_ladingbillorder, null), i);
			TextView orderNo = (TextView) orderlistView.getChildAt(i).findViewById(R.id.orderNo);
			sign = (TextView) orderlistView.getChildAt(i).findViewById(R.id.sign);
			TextView name = (TextView) orderlistView.getChildAt(i).findViewById(R.id.name);
			TextView address = (TextView) orderlistView.getChildAt(i).findViewById(R.id.address);
			TextView mobile = (TextView) orderlistView.getChildAt(i).findViewById(R.id.mobile);
			TextView trace = (TextView) orderlistView.getChildAt(i).findViewById(R.id.trace);
			TextView status = (TextView) orderlistView.getChildAt(i).findViewById(R.id.status);
			
			address.setText(details.get(i).getDeliveryCityDesc()+details.get(i).getDeliveryAddress());
			orderNo.setText(details.get(i).getOrderNo());
			name.setText(details.get(i).getConsigneeName());
			mobile.setText(details.get(i).getConsigneeMobile());
			status.setText(details.get(i).getStatusDesc());
			
			//揽货按钮是否显示、可用
			if (details.get(i).getStatus()==1) {
				sign.setText("揽货");
				sign.setOnClickListener(this);
				if (ladingBillStatus!=2) {
					sign.setEnabled(false);
				}
				sign.setTag(i);
			}else{
				sign.setVisibility(View.GONE);
			}
			trace.setTag(i);
			trace.setOnClickListener(this);
		}
	}

	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		switch (request) {
		//开始
		case SHORTBARGE_LADINGBILLSTART:
			// Hidden controls in rows not at status 1 are enabled too, but they stay GONE, so only
			// visible ones change.
			for (int i = 0; i < orderlistView.getChildCount(); i++)
				orderlistView.getChildAt(i).findViewById(R.id.sign).setEnabled(true);
			startBtn.setText("结束");
			break;
		//结束
		case SHORTBARGE_LADINGBILLEND:
			stopService(serviceIntent);
			startBtn.setEnabled(false);
			for (int i = 0; i < orderlistView.getChildCount(); i++)
				orderlistView.getChildAt(i).findViewById(R.id.sign).setEnabled(false);
			break;
		case SHORTBARGE_SORTTRACELIST:
			ActivityIntent activityIntent = new ActivityIntent();
			// The reply is cast to a trace list and handed to the trace screen inside an
			// ActivityIntent along with the bill.
			traceData = (List<WaybillTrace>) obj;
			activityIntent.setWaybillTraceData(traceData);
			startActivity(new Intent(LadbillDetailsActivity.this, ShortBargeTraceActivity.class)
				.putExtra("activityIntent", activityIntent)
				.putExtra("ladingbill", ladingBill));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result updates a row; requestCode is the row index passed in onClick.
		if (resultCode == RESULT_OK) {
			TextView sign = (TextView) orderlistView.getChildAt(requestCode).findViewById(R.id.sign);
			TextView status = (TextView) orderlistView.getChildAt(requestCode).findViewById(R.id.status);
			sign.setVisibility(View.GONE);
			status.setText("已揽货");

		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed, so the screen is left only through the return view, which sets
		// RESULT_OK before finishing.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
