/*
 * Shows one shipper order's details fetched from the server. onCreate takes the order id from the
 * launching intent, shows a loading dialog and an empty-state view, and sends the details request.
 * When the ORDER_VIEW response arrives, onHttpSuccess binds the widgets through ininView, stores
 * the OrderDetails and fills each field, mostly as a blue HTML label followed by the value.
 * onClick then uses that stored order to open the tracking, cargo-list and price-list screens, so
 * those actions depend on a successful load. A failed request switches the empty view to its
 * second state and clears the right-hand text.
 */
package com.ixrera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.entity.OrderDetails;
import com.ixrera.net.NetRequest;
import com.ixrera.util.Util;

public class ShipperOrderDetialsActivity extends BaseActivity
{

    /**
     * Null until the ORDER_VIEW response is handled; onClick reads its order number and passes the
     * whole object on.
     */
    private OrderDetails order;

    private TextView        orderno; // 订单编号
    private TextView        ordercreatetime;// 创建时间
    private TextView        totalprice; // 运费
    private TextView        trucktype; // 车辆类型
    private TextView        orderstatus; // 订单状态
    
    private TextView     consignorname;
    private TextView      consignormobile;
    private TextView        consignorphone;
    private TextView        consignoradress;
    private TextView consigneename;
    private TextView consigneemobile;
    private TextView consigneephone;
    private TextView   consigneeadress;
    private TextView   cargoinsurance;
    private TextView   cargoweight;
    private TextView   cargocount;
    private TextView   cargovolume;
    private TextView   payType;
    private TextView  receiptfor;
    private TextView signservice;
    private TextView stationservice;
    private TextView remark;
    
    private TextView 	truckwidth;		//车宽
	private TextView 	trucklength;	//车长
	private TextView 	truckheight;	//车高
    /**
     * Made visible only for order type "1"; for other types its visibility stays as the layout
     * sets it.
     */
    private View        truckView;   // 车辆信息
    private TextView            ordertype; // 订单类型
     
    private View finshview;
    private TextView orderstate;    

    int status;

    /**
     * Filled with the network point name from the order.
     */
    private TextView consignorOnlineAdress;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setBodyView(R.layout.activity_shipper_orderdetials);
        // The order id comes from the "id" extra of the launching intent and is sent unchanged,
        // together with the user id, in the details request.
        String id = getIntent().getStringExtra("id");
        this.showLoadingDialog(null);
        // State 1 is shown while waiting; hideImptyView clears it on success and onHttpError
        // switches it to state 2.
        showImptyView(1);
        getNetClient().reqOrderDetails(getUid(), id);
        // Sets the right-hand text whose clicks onClick handles under base_right_tv; it is cleared
        // again if a request fails.
        setRightText("跟踪");
    }
    
    /**
     * Looks up every widget and registers this activity as the click listener for the cargo-list
     * and price-list rows. It runs from onHttpSuccess rather than onCreate, so the view fields
     * stay null until the details have loaded, and they are looked up again on each ORDER_VIEW
     * success.
     */
    private void ininView()
    {
        findViewById(R.id.shipper_orderdetails_pricelistsinglistenerview).setOnClickListener(this);
        truckView = findViewById(R.id.shipper_orderdetails_truckinfo);
        ordertype = (TextView) findViewById(R.id.shipper_orderdetails_ordertype);
        trucktype = (TextView) findViewById(R.id.shipper_orderdetails_trucktype);
        truckwidth = (TextView) findViewById(R.id.shipper_orderdetails_truckwidth);
    	trucklength = (TextView) findViewById(R.id.shipper_orderdetails_trucklength);
    	truckheight = (TextView) findViewById(R.id.shipper_orderdetails_truckheigth);
        totalprice = (TextView) findViewById(R.id.shipper_orderdetails_totalprice);
        orderstatus = (TextView) findViewById(R.id.shipper_orderdetails_orderstate);
        orderno = (TextView) findViewById(R.id.shipper_orderdetails_orderno);
        ordercreatetime = (TextView) findViewById(R.id.shipper_orderdetails_createtime);
    	orderstate = (TextView) findViewById(R.id.shipper_orderdetails_orderstate);
    	consignorname = (TextView) findViewById(R.id.shipper_orderdetails_consignor);
    	consignormobile = (TextView) findViewById(R.id.shipper_orderdetails_consignormobile);
    	consignorphone = (TextView) findViewById(R.id.shipper_orderdetails_consignorphone);
    	consignoradress = (TextView) findViewById(R.id.shipper_orderdetails_startadress);
    	consignorOnlineAdress = (TextView) findViewById(R.id.shipper_orderdetails_onlineadress);
    	consigneename = (TextView) findViewById(R.id.shipper_orderdetails_consignee);
    	consigneemobile = (TextView) findViewById(R.id.shipper_orderdetails_consigneemobie);
    	consigneephone = (TextView) findViewById(R.id.shipper_orderdetails_consigneephone);
    	consigneeadress = (TextView) findViewById(R.id.shipper_orderdetails_arriveadress);
    	cargoinsurance=(TextView)findViewById(R.id.shipper_orderdetails_offerstate);
    	cargoweight = (TextView)findViewById(R.id.shipper_orderdetails_goodsweight);
    	cargocount = (TextView)findViewById(R.id.shipper_orderdetails_goodscount);
    	cargovolume = (TextView)findViewById(R.id.shipper_orderdetails_goodsvolume);
    	payType = (TextView)findViewById(R.id.shipper_orderdetails_paymethod);
    	receiptfor = (TextView)findViewById(R.id.shipper_orderdetails_receiptfor);
    	signservice = (TextView)findViewById(R.id.shipper_orderdetails_goodsservice);
    	stationservice	= (TextView) findViewById(R.id.shipper_orderdetails_stationservice);
    	remark = (TextView) findViewById(R.id.shipper_orderdetails_note);
        findViewById(R.id.shipper_orderdetails_goodslistsinglistenerview).setOnClickListener(this);
		
    }
    
    @Override
    public void onClick(View v)
    {
        // The base class gets the click first; the switch below handles only this screen's three
        // ids.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.base_right_tv://跟踪
                // Passes only the order number, under "orderNo".
                startActivity(new Intent(this, MainTrackingOrderActivity.class).putExtra("orderNo", order.getOrderNo()));
                 break;
            case R.id.shipper_orderdetails_goodslistsinglistenerview:
                Intent goodslistintent = new Intent(myApp, ShipperCargoListActivity.class);
                 // Passes the whole order object; putExtra accepts it only because OrderDetails is
                 // Serializable or Parcelable.
                 goodslistintent.putExtra("entity", order);
                startActivity(goodslistintent);
                break;
            case R.id.shipper_orderdetails_pricelistsinglistenerview:
                Intent pricelistIntent = new Intent(myApp, ShipperPriceListActivity.class);
                // The price list receives the user id and the order number as separate extras
                // rather than the order itself.
                pricelistIntent.putExtra("uid", getUid());
                pricelistIntent.putExtra("orderNo", order.getOrderNo());
                startActivity(pricelistIntent);
                break; 
            default:
                break;
        }

    }

    @Override
    protected void onHttpSuccess(NetRequest request, Object obj)
    {
        super.onHttpSuccess(request, obj);
        switch (request)
        {
            case ORDER_VIEW:// 订单详情接口
                // ininView must run before any setText below, since the fields it assigns are null
                // until then.
                hideImptyView();
                ininView();
                order = (OrderDetails) obj;
                // Only type "1" gets the whole-truck label and the truck dimensions; any other
                // value is labelled less-than-truckload.
                if (order.getOrderType().equals("1")) // 1.整车
                {
                    ordertype.setText("整车");
                    truckView.setVisibility(View.VISIBLE);
                    // Each value is appended after the closing font tag, so for a length of 4.2
                    // the coloured label is followed by a plain 4.2.
                    trucklength.setText(Html.fromHtml("<font color='#448aca'>卡车长度(米)：	</font>"
                    		+ order.getCarLength()));
                    truckwidth.setText(Html.fromHtml("<font color='#448aca'>卡车宽度(米)：	</font>"
                    		+ order.getCarWidth()));
                    truckheight.setText(Html.fromHtml("<font color='#448aca'>卡车高度(米)：	</font>"
                    		+ order.getCarheight()));
                    trucktype.setText(Html.fromHtml("<font color='#448aca'>卡车类型：</font>	"
                            + order.getCarTypeDesc()));
                }
                else 
                {
                    ordertype.setText("零担");
                }
                // Only the label sits inside the font tag, so only the label is coloured. The
                // order value is appended after it and is also parsed as HTML; the names, typed
                // by people, are escaped so that '<' or '&' in them shows as written.
                orderno.setText(Html.fromHtml("<font color='#448aca'>订单号：		</font>"
                        + order.getOrderNo()));
                // The raw creation time is formatted by Util.printDate before it is appended.
                ordercreatetime.setText(Html.fromHtml("<font color='#448aca'>创建时间		</font>" + Util.printDate(order.getCreateTime())));
                // String.valueOf turns a null name into the text "null" before escaping, so a
                // missing name shows as that word.
                consignorname.setText(Html.fromHtml("<font color='#448aca'>发货人：		</font>"+ TextUtils.htmlEncode(String.valueOf(order.getConsignorName()))));
                consignormobile.setText(Html.fromHtml("<font color='#448aca'>手机：		</font>"+ order.getConsignorMobile()));
                // Landline numbers are shown without a label or HTML parsing.
                consignorphone.setText( order.getConsignorTelephone());
                // The city description and the street address are joined with no separator.
                consignoradress.setText(order.getShipCityDesc() + order.getShipAddress());
                consigneename.setText(Html.fromHtml("<font color='#448aca'>收货人：		</font>"+ TextUtils.htmlEncode(String.valueOf(order.getConsigneeName()))));
                consigneemobile.setText(Html.fromHtml("<font color='#448aca'>手机：		</font>"+ order.getConsigneeMobile()));
                consigneephone.setText(order.getConsigneeTelephone());
                consigneeadress.setText(order.getDeliveryCityDesc() + order.getDeliveryAddress());
                consignorOnlineAdress.setText(order.getNetpointName()); 
                cargoinsurance.setText(Html.fromHtml("<font color='#448aca'>申明价值：		</font>"+ order.getCargoValue()));
                cargoweight.setText(Html.fromHtml("<font color='#448aca'>货物重量(千克)：		</font>"+order.getCargoGrossWeight()));
                cargocount.setText(Html.fromHtml("<font color='#448aca'>货物件数(件)：		</font>"+order.getCargocount()));
                // Volume goes through Util.printnumber, while weight and count are appended as
                // returned.
                cargovolume.setText(Html.fromHtml("<font color='#448aca'>货物体积(立方米)：		</font>"+Util.printnumber(order.getCargoVolume())));
                remark.setText(order.getRemark()); 
                // The numeric status is kept in the field while the screen shows the separate
                // description; parseInt throws NumberFormatException if the status is not a
                // decimal integer.
                status=Integer.parseInt(order.getStatus());
                orderstatus.setText(order.getStatusDesc());
                 
                payType.setText(Html.fromHtml("<font color='#448aca'>支付方式：		</font>"+ order.getPayTypeDesc()));
                receiptfor.setText(Html.fromHtml("<font color='#448aca'>回单要求：		</font>" + order.getSignSheetTypeDesc()));
                stationservice.setText(Html.fromHtml("<font color='#448aca'>收货方式：		</font>"+ order.getDeliveryTypeDesc()));
                signservice.setText(Html.fromHtml("<font color='#448aca'>送货方式：		</font>" + order.getPickupTypeDesc()));
                remark.setText(order.getRemark());
                break;

            default:
                break;
        }

    }

    /**
     * Runs for any failed request: the empty view moves to state 2 and the right-hand tracking
     * text is removed.
     */
    @Override
    protected void onHttpError(int result, NetRequest request, Object obj)
    {
        super.onHttpError(result, request, obj);
        showImptyView(2);
        setRightText("");
    }
    
    

}
