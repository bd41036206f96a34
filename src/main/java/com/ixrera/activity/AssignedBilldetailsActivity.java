/*
 * Shows the details of one assigned inquiry and lets the user accept or refuse it. onCreate reads
 * the InquiryList passed in the launching Intent, initView binds the text views and makes this
 * activity the click listener of the two buttons, and inindata copies the entity's fields into
 * those views. A button click sends an agree or refuse request for the inquiry and shows a loading
 * dialog. onHttpSuccess handles the matching response by showing a toast, returning RESULT_OK and
 * closing the screen.
 */
package com.ixrera.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.entity.InquiryList;
import com.ixrera.net.NetRequest;
import com.ixrera.util.Util;

/***************************************************************************************
 * <br>类名称：AssignedBilldetailsActivity
 * <br>描述：指派的帐单详情
 ***************************************************************************************/
public class AssignedBilldetailsActivity extends BaseActivity {
	
	private TextView orderNo;//订单号
	private TextView lastTime;//接单时间
	private TextView endTime;//到达时间
	private TextView startTime;//出发
	private TextView shipAddress;//发货地
	private TextView deliveryAddress;//目的地
	private TextView price;//价格
	private TextView weight;
	private TextView count;
	private TextView volume;
	private TextView cartype;
	private InquiryList entity;
	private String type;
	private View willView;
	private View allView;
	@Override
	@SuppressLint("HandlerLeak")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.activity_assignebilldetails);
		// The launching Intent must carry this extra, because inindata calls getters on entity
		// without a null check.
		entity = (InquiryList) getIntent().getSerializableExtra("inqueryList");
		// initView must run before inindata, since inindata writes into the views that initView
		// finds.
		initView();
		inindata();
	}
	private void initView(){
		orderNo = (TextView) findViewById(R.id.assignedBill_orderno);
		lastTime = (TextView) findViewById(R.id.assignedBill_jie);
		shipAddress = (TextView) findViewById(R.id.assignedBill_shipAddress);
		startTime = (TextView) findViewById(R.id.assignedBill_fa);
		endTime = (TextView) findViewById(R.id.assignedBill_dao);
		deliveryAddress = (TextView) findViewById(R.id.assignedBill_deliveryAddress);
		price = (TextView) findViewById(R.id.assignedBill_price);
		weight = (TextView) findViewById(R.id.assignedBill_weight);
		count = (TextView) findViewById(R.id.assignedBill_count);
		volume = (TextView) findViewById(R.id.assignedBill_volume);
		cartype = (TextView) findViewById(R.id.assignedBill_cattype);
		findViewById(R.id.assignedBill_cance).setOnClickListener(this);
		findViewById(R.id.assignedBill_commit).setOnClickListener(this);
	}
	private void inindata(){
		orderNo.setText(entity.getInquiryNo());
		lastTime.setText(Util.printDate(entity.getEndTime()));
		endTime.setText(Util.printDate(entity.getPlanArriveTime()));
		startTime.setText(Util.printDate(entity.getPlanStartTime()));
		// City description and address are joined with no separator between them.
		shipAddress.setText(entity.getShipCityDesc()+entity.getShipAddress());
		deliveryAddress.setText(entity.getDeliveryCityDesc()+entity.getDeliveryAddress());
		// Price, weight, count and volume are shown as the raw getter value with a fixed Chinese
		// prefix or unit appended.
		price.setText("费用："+entity.getPrice()+"元");
		weight.setText(entity.getCargoGrossWeight()+"吨");
		count.setText(entity.getCargoCount()+"件");
		volume.setText(entity.getCargoVolume()+"方");
		cartype.setText("车型  "+entity.getCarTypeDesc());
	}
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.assignedBill_commit:
			// The agree request carries the user id, the inquiry id and the inquiry number, and
			// its reply comes back as ORDERAPPOINT_AGREE in onHttpSuccess.
			getNetClient().reqAgreeOrderAppiont(getUid(), entity.getId(),entity.getInquiryNo());
			showLoadingDialog(null);
			break;
		case R.id.assignedBill_cance:
			// The refuse request has the same ids but an empty string in its third argument, and
			// its reply comes back as ORDERAPPOINT_REFUSE.
			getNetClient().reqRefuseOrderAppiont(getUid(), entity.getId(), "", entity.getInquiryNo());
			showLoadingDialog(null);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onHttpSuccess(NetRequest request, Object result) {
		super.onHttpSuccess(request, result);
		// After the base handling, only the agree and refuse replies are acted on here, and other
		// request types fall through to default.
		switch (request) {
		case ORDERAPPOINT_AGREE:
			showToast("请求成功");
			// Both accept and refuse return RESULT_OK with the unchanged launching Intent, so the
			// caller cannot tell them apart by the result code.
			setResult(RESULT_OK, getIntent());
			finish();
			break;
		case ORDERAPPOINT_REFUSE:
			showToast("拒绝指派成功");
			setResult(RESULT_OK, getIntent());
			finish();
			break;
		default:
			break;
		}
	}
}
