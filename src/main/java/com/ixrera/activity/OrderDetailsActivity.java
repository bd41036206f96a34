/*
 * Shows one shipping order passed in by intent and lets the user split it into several waybill
 * rows. onCreate reads the order, asks the server for its cargo lines (drawn when onHttpSuccess
 * handles ORDER_VIEW), copies the order into an OrderItem and fills the views. Each row added by
 * addView carries its position as tag and request code. Editing a row opens
 * WaybillBreakUpActivity, and onActivityResult stores the returned item at that position, attaches
 * the JSON of all edited rows to it and redraws the row. Commit sends the latest returned item
 * only after at least one edit; cancel clears rows and state.
 */
package com.ixrera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.entity.Cargo;
import com.ixrera.entity.OrderDataJson;
import com.ixrera.entity.OrderItem;
import com.ixrera.entity.ShippingOrder;
import com.ixrera.net.NetRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情页面
 *         shippingOrder;//必传  运单详情
 *         type;//1 显示拆单按钮，其他值隐藏
 */
public class OrderDetailsActivity extends BaseActivity{
	
	/**
	 * Required intent extra; it is read without a null check and used by onCreate and every fill
	 * method.
	 */
	private ShippingOrder shippingOrder;
	private TextView orderNo,orderPrice,time,consignor,consignorCity,
	                  consignorAddress,consignee,consigneeCity,consigneeAddress,
	                  waybillMessageinfor,addWaybill,volume,weight,count,carTypeMessage,
	                  price,cargoMessage,serviceMessage,sendType,carType;
	
	/**
	 * Edited split items by row position; rows not edited yet hold null. Cleared on cancel.
	 */
	private List<OrderItem> data;
	
	private View consigneeView,consignorView,cargoMessageView,
	             serviceMessageView,waybillAddView,btnView;
	
	/**
	 * Selected tab: 1 shows cargo info, 2 shows service info. It starts at 1, matching initView
	 * hiding the service view.
	 */
	private int messageCount=1;
	
	private Button bureakBtn;
	
	/**
	 * From the "type" extra, default 1; only 1 shows the split button.
	 */
	private int type;

	/**
	 * Number of rows added so far, and so the index the next row gets; reset to 0 on cancel.
	 * Inside addView a local TextView of the same name hides this field.
	 */
	private int waybillcount=0;

    /**
     * Item passed to WaybillBreakUpActivity when a row is edited and sent on commit. It starts as
     * a copy of the order from initOrderData, then each returned item replaces it, so a later edit
     * starts from the last result.
     */
    private OrderItem orderData;
	
	/**
	 * Holds the row detail view toggled last; only the row title listener uses it.
	 */
	private RelativeLayout relativeLayout;
	
	private LinearLayout addCargoMessageView,waybillLayout;
	
	/**
	 * Rebuilt by printOrderDataJson on each call.
	 */
	private List<OrderDataJson> orderDataJsonList;
	
	private List<Cargo> cargoData;
	
	private String orderJson;
	
	/**
	 * Set once any row edit returns RESULT_OK. Until then commit only shows a toast; cancel or a
	 * successful split clears it.
	 */
	private boolean isCommit=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initView, whose findViewById calls need this layout.
		setBodyView(R.layout.activity_egt_waybilldetalis);
		shippingOrder=(ShippingOrder)getIntent().getSerializableExtra("shippingOrder");
		type=getIntent().getIntExtra("type", 1);
		data=new ArrayList<OrderItem>();
		orderDataJsonList=new ArrayList<OrderDataJson>();
		// The cargo list comes back through onHttpSuccess under ORDER_VIEW, which fills
		// addCargoMessageView found in initView.
		getNetClient().reqOrderView(getUid(), shippingOrder.getOrderNo());// 订单详情接口
		// Must run before any row edit, since the edit listener passes orderData on.
		initOrderData();
		initView();
		initData();
	}
	
	private void initView(){
		addCargoMessageView=(LinearLayout)findViewById(R.id.waybilldetails_cargomessageaddview);
		btnView=findViewById(R.id.waybilldetails_btnview);
		orderPrice=(TextView)findViewById(R.id.waybilldetails_orderprice);
		waybillAddView=findViewById(R.id.waybilldetails_addwaybillview);
		sendType=(TextView)findViewById(R.id.waybilldetails_sendtype);
		carType=(TextView)findViewById(R.id.waybilldetails_cattype);
		carTypeMessage=(TextView)findViewById(R.id.waybilldetails_cattypemessage);
		price=(TextView)findViewById(R.id.waybilldetails_price);
		cargoMessage=(TextView)findViewById(R.id.waybilldetails_cargomessage);
		cargoMessageView=findViewById(R.id.waybilldetails_cargomessageview);
		serviceMessage=(TextView)findViewById(R.id.waybilldetails_servicemessage);
		serviceMessageView=findViewById(R.id.waybilldetails_servicemessageview);
		orderNo=(TextView)findViewById(R.id.waybilldetails_orderno);
		orderPrice=(TextView)findViewById(R.id.waybilldetails_orderprice);
		time=(TextView)findViewById(R.id.waybilldetails_time);
		waybillMessageinfor=(TextView)findViewById(R.id.waybilldetails_waybillmessage);
		consignor=(TextView)findViewById(R.id.waybilldetails_consignor);
		consignorCity=(TextView)findViewById(R.id.waybilldetails_consignorcity);
		consignorAddress=(TextView)findViewById(R.id.waybilldetails_consignoraddress);
		consignee=(TextView)findViewById(R.id.waybilldetails_consignee);
		consigneeCity=(TextView)findViewById(R.id.waybilldetails_consigneecity);
		consigneeAddress=(TextView)findViewById(R.id.waybilldetails_consigneeaddress);
		consigneeView=findViewById(R.id.waybilldetails_consigneeview);
		consignorView=findViewById(R.id.waybilldetails_consignorview);
		waybillLayout=(LinearLayout)findViewById(R.id.waybilldetails_contentwaybillview);
		addWaybill=(TextView)findViewById(R.id.waybilldetails_addwaybill);
		bureakBtn=(Button)findViewById(R.id.waybilldetails_breukup);
		volume=(TextView)findViewById(R.id.waybilldetails_volume);
		weight=(TextView)findViewById(R.id.waybilldetails_weight);
		count=(TextView)findViewById(R.id.waybilldetails_count);
		findViewById(R.id.waybilldetails_consignormessage).setOnClickListener(this);
		findViewById(R.id.waybilldetails_consigneemessage).setOnClickListener(this);
		findViewById(R.id.waybilldetails_commitbtn).setOnClickListener(this);
		findViewById(R.id.waybilldetails_cancebtn).setOnClickListener(this);
		// Cargo tab shows first, matching messageCount 1.
		serviceMessageView.setVisibility(View.GONE);
		cargoMessage.setOnClickListener(this);
		serviceMessage.setOnClickListener(this);
		addWaybill.setOnClickListener(this);
		bureakBtn.setOnClickListener(this);
		if (type==1) {//拆单
			bureakBtn.setVisibility(View.VISIBLE);
		}else {
			bureakBtn.setVisibility(View.GONE);
		}
	}
	
	private void initData(){
		orderNo.setText(shippingOrder.getShippingOrderNo());
		price.setText(shippingOrder.getCargoInsurance()+"");
		orderPrice.setText(shippingOrder.getCargoValue()+"");
		volume.setText(shippingOrder.getCargoGrossWeight()+"千克");
		weight.setText(shippingOrder.getCargoVolume()+"立方米");
		count.setText(shippingOrder.getCargoCount()+"件");
		time.setText("创建时间："+shippingOrder.getCreateDate());
		consignee.setText(shippingOrder.getConsigneeName());
		consigneeCity.setText(shippingOrder.getDeliveryCityDesc());
		consigneeAddress.setText(shippingOrder.getDeliveryAddress());
		consignor.setText(shippingOrder.getConsignorName());
		consignorCity.setText(shippingOrder.getShipCityDesc());
		consignorAddress.setText(shippingOrder.getShipAddress());
		sendType.setText(shippingOrder.getDeliveryTypeDesc());
		carTypeMessage.setText(shippingOrder.getPickupTypeDesc());
	}
	
	/**
	 * Inserts a row at position index of waybillLayout and fills it from the whole order, so a new
	 * row shows the full route, volume and weight until edited. The index is stored as tag on the
	 * title and edit icon and reused as request code, so results come back to the same row.
	 * Callers pass waybillcount, so rows are appended in order 0, 1, 2.
	 */
	private void addView(final int index){
		waybillLayout.addView(LayoutInflater.from(this)
				.inflate(R.layout.include_egt_waybill, null),index);
		TextView waybillcount=(TextView)waybillLayout.getChildAt(index).findViewById(R.id.waybillcount);
		ImageView editImg=(ImageView)waybillLayout.getChildAt(index).findViewById(R.id.waybill_edit);
		TextView shipCity=(TextView)waybillLayout.getChildAt(index).findViewById(R.id.shipcity);
		TextView shipAddress=(TextView)waybillLayout.getChildAt(index).findViewById(R.id.shipaddress);
		TextView deliveryCity=(TextView)waybillLayout.getChildAt(index).findViewById(R.id.deliverycity);
		TextView deliveryAddress=(TextView)waybillLayout.getChildAt(index).findViewById(R.id.deliveryaddress);
		TextView volume=(TextView)waybillLayout.getChildAt(index).findViewById(R.id.weight);
		TextView weight=(TextView)waybillLayout.getChildAt(index).findViewById(R.id.volume);
		shipCity.setText(shippingOrder.getShipCityDesc());
		shipAddress.setText(shippingOrder.getShipAddress());
		deliveryAddress.setText(shippingOrder.getDeliveryAddress());
		deliveryCity.setText(shippingOrder.getDeliveryCityDesc());
		volume.setText("可运体积："+shippingOrder.getCargoVolume()+"方");
		weight.setText("可运重量："+shippingOrder.getCargoGrossWeight()+"吨");
		waybillcount.setTag(index);
		editImg.setTag(index);
		// Title is 1-based: index 0 shows 运单1.
		waybillcount.setText("运单"+(index+1));
		waybillcount.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads the row position from the tag, so each title toggles only its own row's
				// detail area.
				relativeLayout=(RelativeLayout)waybillLayout.getChildAt((Integer)v.getTag()).findViewById(R.id.waybill_messageview);
				if (relativeLayout.getVisibility()==View.GONE) {
					relativeLayout.setVisibility(View.VISIBLE);
				}else {
					relativeLayout.setVisibility(View.GONE);
				}
			}
		});
		
		editImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Request code equals the row index; onActivityResult uses it to pick the row to
				// redraw, while the "index" extra picks the slot in data. The max extras carry the
				// whole order's volume and weight.
				startActivityForResult(new Intent(myApp,WaybillBreakUpActivity.class)
				  .putExtra("orderData", orderData).putExtra("index", index)
				  .putExtra("maxVolume",shippingOrder.getCargoVolume())
				  .putExtra("maxWeight",shippingOrder.getCargoGrossWeight()), index);
			}
		});
	}
	
	/**
	 * Adds one line per cargo at positions 0..n-1 of addCargoMessageView; an empty list adds
	 * nothing. A second call would insert its lines ahead of the existing ones.
	 */
	private void addCargoView(List<Cargo> data){
		for (int i = 0; i < data.size(); i++) {
			addCargoMessageView.addView(LayoutInflater.from(this)
					.inflate(R.layout.item_cargomessage, null),i);
			TextView messageTv=(TextView)addCargoMessageView.getChildAt(i).findViewById(R.id.cargo_message);
			messageTv.setText(data.get(i).getGoodsTypeDesc()+"   "+data.get(i).getCargoPackDesc()+
					"   "+data.get(i).getDeliveryRequireDesc());
		}
		
	}
	
	/**
	 * Copies route, weight, volume and the shipping order number (as inquiry number) from the
	 * order; other fields are not set here.
	 */
	private void initOrderData(){
		 orderData=new OrderItem();
		 orderData.setDeliveryCity(shippingOrder.getDeliveryCity());
		 orderData.setDeliveryCityDesc(shippingOrder.getDeliveryCityDesc());
		 orderData.setShipCity(shippingOrder.getShipCity());
		 orderData.setShipCityDesc(shippingOrder.getShipCityDesc());
		 orderData.setInquiryNo(shippingOrder.getShippingOrderNo());
		 orderData.setShipAddress(shippingOrder.getShipAddress());
		 orderData.setDeliveryAddress(shippingOrder.getDeliveryAddress());
		 orderData.setCargoGrossWeight(shippingOrder.getCargoGrossWeight());
		 orderData.setCargoVolume(shippingOrder.getCargoVolume());
	}
	
	/**
	 * Redraws the existing row at index with the edited item, adding the planned start and arrival
	 * times that addView leaves unset. The row must exist, since getChildAt returns null for a
	 * missing index.
	 */
	public void setContentViewData(OrderItem entity,int index){
		TextView shipCity=(TextView)waybillLayout.getChildAt(index).findViewById(R.id.shipcity);
		TextView shipAddress=(TextView)waybillLayout.getChildAt(index).findViewById(R.id.shipaddress);
		TextView deliveryCity=(TextView)waybillLayout.getChildAt(index).findViewById(R.id.deliverycity);
		TextView deliveryAddress=(TextView)waybillLayout.getChildAt(index).findViewById(R.id.deliveryaddress);
		TextView volume=(TextView)waybillLayout.getChildAt(index).findViewById(R.id.weight);
		TextView weight=(TextView)waybillLayout.getChildAt(index).findViewById(R.id.volume);
		TextView starttime=(TextView)waybillLayout.getChildAt(index).findViewById(R.id.starttime);
		TextView endtime=(TextView)waybillLayout.getChildAt(index).findViewById(R.id.endtime);
		shipCity.setText(entity.getShipCityDesc());
		shipAddress.setText(entity.getShipAddress());
		deliveryAddress.setText(entity.getDeliveryAddress());
		deliveryCity.setText(entity.getDeliveryCityDesc());
		volume.setText("可运体积："+entity.getCargoVolume()+"方");
		weight.setText("可运重量："+entity.getCargoGrossWeight()+"吨");
		starttime.setText("计划发车时间："+entity.getPlanStartTime());
		endtime.setText("计划到达时间："+entity.getPlanArriveTime());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// First split: disables the button so it cannot start again, shows the containers and adds
		// row 0.
		case R.id.waybilldetails_breukup:
			bureakBtn.setEnabled(false);
			waybillAddView.setVisibility(View.VISIBLE);
			waybillLayout.setVisibility(View.VISIBLE);
			addView(waybillcount);
			waybillcount++;
			break;
		case R.id.waybilldetails_addwaybill:
			// Adds another row at the next index.
			addView(waybillcount);
			waybillcount++;
			break;
		case R.id.waybilldetails_commitbtn://拆单
			// Sends only orderData, the last returned item, whose OrderDataJson covers all edited
			// rows.
			if (isCommit) {
				getNetClient().reqaddWaybill(getUid(), orderData);
			}else {
				showToast("请填写完整的拆单信息");
			}
			break;
		case R.id.waybilldetails_cancebtn:
			// Returns to the unsplit state; with counters and edited items reset, a new split
			// starts again at row 0.
			bureakBtn.setEnabled(true);
			isCommit=false;
			waybillcount=0;
			waybillLayout.removeAllViews();
			data.clear();
			waybillAddView.setVisibility(View.GONE);
			waybillLayout.setVisibility(View.GONE);
			break;
		case R.id.waybilldetails_consignormessage:
			if (consignorView.getVisibility()==View.GONE) {
				consignorView.setVisibility(View.VISIBLE);
			}else {
				consignorView.setVisibility(View.GONE);
			}
			break;
		case R.id.waybilldetails_consigneemessage:
			if (consigneeView.getVisibility()==View.GONE) {
				consigneeView.setVisibility(View.VISIBLE);
			}else {
				consigneeView.setVisibility(View.GONE);
			}
			break;
		case R.id.waybilldetails_cargomessage:
			// Acts only when switching from the service tab; tapping the current tab does nothing.
			if (messageCount==2) {
				messageCount=1;
				cargoMessageView.setVisibility(View.VISIBLE);
				serviceMessageView.setVisibility(View.GONE);
				cargoMessage.setTextColor(getResources().getColor(R.color.egt_text));
				serviceMessage.setTextColor(getResources().getColor(R.color.text_color2));
			}
			break;
		case R.id.waybilldetails_servicemessage:
			// Acts only when switching from the cargo tab.
			if (messageCount==1) {
				messageCount=2;
				cargoMessageView.setVisibility(View.GONE);
				serviceMessageView.setVisibility(View.VISIBLE);
				cargoMessage.setTextColor(getResources().getColor(R.color.text_color2));
				serviceMessage.setTextColor(getResources().getColor(R.color.egt_text));
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		switch (request) {
		case ORDER_VIEW://订单详情
			// Unchecked cast: the object is taken as the cargo list.
			cargoData=(List<Cargo>)obj;
			addCargoView(cargoData);
			break;
		case ORDERAPPOINT_ADD:
			showToast("拆单成功");
			isCommit=false;
			// After a successful split the button area and the edit icon of row 0 are hidden;
			// other rows keep their icons. Row 0 must exist here.
			btnView.setVisibility(View.GONE);
            ImageView editImg = (ImageView)waybillLayout.getChildAt(0).findViewById(R.id.waybill_edit);
            editImg.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	/** 返回运单明细Json**/
	private String printOrderDataJson(List<OrderItem> datas){
		// One entry per edited row in datas, each built from that item's weight, volume and inquiry
		// number; the list is rebuilt on every call.
		orderDataJsonList.clear();
		for (int i = 0; i < datas.size(); i++) {
			// For data [null, B, C] two entries come out, for B and C in row order.
			if (datas.get(i) == null) continue;
			OrderDataJson data=new OrderDataJson(datas.get(i).getCargoGrossWeight(),datas.get(i).getCargoVolume(), 
					datas.get(i).getInquiryNo());
			orderDataJsonList.add(data);
		}
		// The same JSON is printed to standard output and then returned.
		System.out.println(JSON.toJSONString(orderDataJsonList));
		return JSON.toJSONString(orderDataJsonList);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Any other result, such as backing out with RESULT_CANCELED, leaves data, orderData and
		// isCommit unchanged.
		if (resultCode==RESULT_OK) {
			isCommit=true;
			orderData=(OrderItem) intent.getSerializableExtra("OrderItem");
			// Defaults to 0 when the extra is absent.
			int index=intent.getIntExtra("index", 0);
			// The "index" extra is the row that was edited: an edited row replaces its item; rows
			// not edited yet stay null and are left out of the split.
			while (data.size() <= index) data.add(null);
			// Editing row index 2 first grows data from [] to [null, null, X] before this set.
			data.set(index, orderData);
			// The JSON of all edited rows rides on the latest item, which is what commit sends.
			orderData.setOrderDataJson(printOrderDataJson(data));
			// Redraws by request code, which addView set to the same row index.
			setContentViewData(orderData, requestCode);
		}
	}

}
