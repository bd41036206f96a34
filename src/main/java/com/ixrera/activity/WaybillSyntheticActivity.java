/*
 * Collects the details for one waybill that covers every shipping order passed in through the
 * "activityIntent" extra, then submits it. onCreate reads the order list, builds one tappable row
 * per order and copies the cities from the first order into the shared OrderItem `data`. The truck
 * and driver come back from picker screens through onActivityResult, and the three times come from
 * date-time dialogs; each fills `data` as it arrives. Commit checks the inputs, serializes the
 * order numbers and sends the request. When ORDERAPPOINT_ADD succeeds, the screen opens
 * SchedulingActivity and finishes.
 */
package com.ixrera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.entity.ActivityIntent;
import com.ixrera.entity.Driver;
import com.ixrera.entity.OrderDataJson;
import com.ixrera.entity.OrderItem;
import com.ixrera.entity.ShippingOrder;
import com.ixrera.entity.Truck;
import com.ixrera.net.NetRequest;
import com.ixrera.util.Util;
import com.ixrera.view.time.TimeCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约
 *
 */
public class WaybillSyntheticActivity extends BaseActivity{
	
	private EditText shipAddress;//出发地址
	private EditText deliveryAddress;//目的地址	
	private TextView planstartTime;//计划发车时间
	private TextView planarriveTime;//计划到达时间
	private TextView endTime;//截至时间
	private TextView carType;//车型
	private TextView driverTv;//司机
	private TextView orderNo;//订单号
	private TextView waybillMeessage;//运单信息
	private TextView price;//订单价格
	
	/**
	 * Each request code must differ from the other so that onActivityResult can tell which picker
	 * returned.
	 */
	private static final int DRIVER_REQUESTCODE=101;//选择司机
	private static final int TRUCK_REQUESTCODE=201;//选择车辆
	
	private ActivityIntent activityIntent;
	/**
	 * Row index i in orderLayout and tag i both refer to element i of this list.
	 */
	private List<ShippingOrder> datas;
	
	/**
	 * Every picker, dialog and the commit write into this one object, and its final state is what
	 * gets sent.
	 */
	private OrderItem data=new OrderItem();
	private List<OrderDataJson> orderDataJsonList;			
	private LinearLayout orderLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.activity_waybill_synthetic);
		orderDataJsonList=new ArrayList<OrderDataJson>();
		activityIntent=(ActivityIntent) getIntent().getSerializableExtra("activityIntent");
		// This must run before initView, because addOrderView loops over datas; a missing extra
		// fails here with a NullPointerException.
		datas=activityIntent.getShippingOrderList();
		//初始化
		initView();
		//初始化数据
		initData();		
	}
	
	private void initView() {
		//控件
		planstartTime=(TextView) findViewById(R.id.synthetic_planstarttime);
		planarriveTime=(TextView) findViewById(R.id.synthetic_planarrivetime);
		endTime=(TextView) findViewById(R.id.synthetic_endtime);
		shipAddress=(EditText) findViewById(R.id.synthetic_shipaddress);
		deliveryAddress=(EditText)findViewById(R.id.synthetic_deliveryaddress);		
		carType=(TextView) findViewById(R.id.synthetic_cartype);
		driverTv=(TextView) findViewById(R.id.synthetic_driver);
		price=(TextView) findViewById(R.id.synthetic_orderprice);
		waybillMeessage=(TextView) findViewById(R.id.synthetic_waybillmessage);
		orderNo=(TextView) findViewById(R.id.synthetic_orderno);
		orderLayout=(LinearLayout) findViewById(R.id.synthetic_orderview);
		//添加orderview
		addOrderView();
		//点击监听
		findViewById(R.id.synthetic_commit).setOnClickListener(this);
		findViewById(R.id.synthetic_choicecartype).setOnClickListener(this);
		findViewById(R.id.synthetic_choicedriver).setOnClickListener(this);
		planstartTime.setOnClickListener(this);
		planarriveTime.setOnClickListener(this);
		endTime.setOnClickListener(this);	
	}
		
	private void initData() {
		// This requires at least one order, or get(0) throws. Only the first order's cities are
		// used, even when several orders are combined.
		ShippingOrder order=datas.get(0);
		data.setDeliveryCity(order.getDeliveryCity());
		data.setDeliveryCityDesc(order.getDeliveryCityDesc());
		data.setShipCity(order.getShipCity());
		data.setShipCityDesc(order.getShipCityDesc());
	}
	
	private String printOrderDataJson() {
		// Clearing first keeps a repeated commit from sending each order twice; with two orders
		// the array always has exactly two entries.
		orderDataJsonList.clear();
		for (int i = 0; i < datas.size(); i++) {
			// Both float fields are fixed at 0.0; only the order number varies per entry.
			OrderDataJson orderData=new OrderDataJson(0.0F,0.0F,datas.get(i).getShippingOrderNo());
			orderDataJsonList.add(orderData);
		}
		System.out.println(JSON.toJSONString(orderDataJsonList));
		return JSON.toJSONString(orderDataJsonList);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.synthetic_choicecartype:
			// The picked truck returns to onActivityResult under TRUCK_REQUESTCODE.
			startActivityForResult(new Intent(this, TruckListActivityEgt.class).putExtra("isSelect", true),TRUCK_REQUESTCODE);
			break;
		case R.id.synthetic_choicedriver:
			startActivityForResult(new Intent(this, DriverListActivityEgt.class).putExtra("isSelect", true),DRIVER_REQUESTCODE);
			break;
		case R.id.synthetic_planstarttime:
			showDataTimePicDialog(new TimeCallback() {
				@Override
				public void printTime(String time) {
					// The label gets a text prefix, but the raw time is stored in `data`; commit
					// validates the stored value, not the label.
					planstartTime.setText("计划发车时间 "+time);
					data.setPlanStartTime(time);
					return;
				}
			}, true);
			break;
		case R.id.synthetic_planarrivetime:
			showDataTimePicDialog(new TimeCallback() {
				@Override
				public void printTime(String time) {
					planarriveTime.setText("计划到达时间 "+time);
					data.setPlanArriveTime(time);
					return;
				}
			}, true);
			break;
		case R.id.synthetic_endtime:
			showDataTimePicDialog(new TimeCallback() {
				@Override
				public void printTime(String time) {
					endTime.setText("截至时间 "+time);
					data.setEndTime(time);
					return;
				}
			}, true);
			break;
		case R.id.synthetic_commit:
			// Checks run in this order, and only the first failure shows a toast; nothing is sent
			// until all of them pass. Car type and driver are checked by label text, which is
			// filled only after a pick.
			if (TextUtils.isEmpty(shipAddress.getText())) {
				showToast("出发地址不能为空");
			} else if (TextUtils.isEmpty(deliveryAddress.getText())) {
				showToast("目的地不能为空");
			} else if (TextUtils.isEmpty(carType.getText())) {
				showToast("车型不能为空");
			} else if (TextUtils.isEmpty(driverTv.getText())) {
				showToast("司机不能为空");
			} else if (Util.isEmpty(data.getPlanStartTime())) {
				showToast("计划发车时间不能为空");
			} else if (Util.isEmpty(data.getPlanArriveTime())) {
				showToast("计划到达时间不能为空");
			} else if (Util.isEmpty(data.getEndTime())) {
				showToast("截至时间不能为空");
			} else {
				// The addresses are read from the inputs only here, after validation passes.
				data.setShipAddress(shipAddress.getText().toString());
				data.setDeliveryAddress(deliveryAddress.getText().toString());
				data.setOrderDataJson(printOrderDataJson());
				getNetClient().reqaddWaybill(getUid(), data);
			}
			break;
		case R.id.order_view:
			// The tag is the zero-based row index set in addOrderView.
			showToast("点击了第" + v.getTag() + "订单");
			break;
		}
		
	}
	
	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		switch (request) {
		case ORDERAPPOINT_ADD:
			showToast("操作成功");
			// The current screen finishes after SchedulingActivity starts, so back does not return
			// to this form.
			closeOtherActicity();
			startActivity(new Intent(this,SchedulingActivity.class));
			finish();
			break;
		}
	}
	
	public void addOrderView() {
		for (int i = 0; i < datas.size(); i++) {
			// The view inserted at position i is then fetched with getChildAt(i), so a row's
			// children are looked up in the view just added.
			orderLayout.addView(
					LayoutInflater.from(this).inflate(R.layout.include_order,
							null), i);
			TextView orderCount = (TextView) orderLayout.getChildAt(i)
					.findViewById(R.id.order_count);
			TextView orderNo = (TextView) orderLayout.getChildAt(i)
					.findViewById(R.id.order_no);
			// The label is 1-based: i = 0 gives "订单1".
			orderCount.setText("订单" + (i + 1));
			orderNo.setText(datas.get(i).getShippingOrderNo());
			LinearLayout layout=(LinearLayout) 	orderLayout.getChildAt(i).findViewById(R.id.order_view);
			layout.setTag(i);
			// Tap events go to onClick under R.id.order_view.
			layout.setOnClickListener(this);
		}
	}
	
	@Override
	protected void onActivityResult(int requsetCode, int resultCode, Intent intent) {
		super.onActivityResult(requsetCode, resultCode, intent);
		// Any other result, such as leaving the picker with back, leaves `data` and the labels as
		// they were.
		if (resultCode==RESULT_OK) {
			switch (requsetCode) {
			case DRIVER_REQUESTCODE:
				// The extra keys differ in case ("Driver" here, "truck" below) and must match what
				// each picker puts.
				Driver driver=(Driver) intent.getSerializableExtra("Driver");
				data.setDriverId(driver.getId());
				data.setDriverName(driver.getName());
				driverTv.setText(driver.getName());
				break;
			case TRUCK_REQUESTCODE:
				Truck truck=(Truck) intent.getSerializableExtra("truck");
				data.setId(truck.getId());
				data.setTruckLicenseNo(truck.getTruckLicenseNo());
				// The type code is stored, while the label shows typeDesc.
				data.setCarType(truck.getType());
				carType.setText(truck.getTypeDesc());
				// The truck's master driver becomes the driver, as the driver picker would set it;
				// the picker can still change it afterwards.
				if (truck.getMasterDrivers()!=null) {
					data.setDriverId(truck.getMasterDrivers().getId());
					data.setDriverName(truck.getMasterDrivers().getName());
					driverTv.setText(truck.getMasterDrivers().getName());
				}
				break;
			}
		}
		
	}
}
