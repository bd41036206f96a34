/*
 * Shows the orders carried in the incoming ActivityIntent and lets the user pick a truck and a
 * driver and type a start address, then submits them as one lading bill or one delivery bill. A
 * "deliveryType" intent flag chooses which bill is sent. Each truck or driver pick is written into
 * both bill objects at once, so switching the flag never leaves the chosen bill half-filled. The
 * picks come back through onActivityResult. A successful server reply closes the other screens and
 * opens the short-barge waybill screen on the tab for the bill just made.
 */
package com.ixrera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.entity.ActivityIntent;
import com.ixrera.entity.DeliveryBill;
import com.ixrera.entity.Driver;
import com.ixrera.entity.LadingBill;
import com.ixrera.entity.Order;
import com.ixrera.entity.Truck;
import com.ixrera.net.NetRequest;

import java.util.List;

/**
 * 运量单综合信息activity
 */
public class WillLadOrderSyntheticListActivity extends BaseActivity {
	/**
	 * Request codes must differ so onActivityResult can tell which picker returned; the values
	 * themselves only need to be distinct.
	 */
	private static final int DRIVER_REQUESTCODE = 101;
	private static final int TRUCK_REQUESTCODE = 201;
	private List<Order> datas;
	private LinearLayout orderLayout;
	private TextView count;
	private TextView carType, driverTv;
	private EditText shipAddress;
	private LadingBill ladbill;// 提货单
	private Button commitBtn;
	private ActivityIntent activityIntent;

	private DeliveryBill deleveryBill;// 送货单
	/**
	 * Defaults to false when the extra is absent, so the screen then builds a lading bill.
	 */
	private boolean isDeleveryType = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: datas must be read before addView and initData use it, and initView must
		// bind the views those two methods write into.
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.activity_ladorderlist);
		isDeleveryType = getIntent().getBooleanExtra("deliveryType", false);
		ladbill = new LadingBill();
		deleveryBill = new DeliveryBill();
		activityIntent = (ActivityIntent) getIntent().getSerializableExtra("activityIntent");
		datas = activityIntent.getOrderList();
		initView();
		addView();
		initData();

	}

	/**
	 * Reads datas.get(0), so it needs at least one order. Both bills take their ship city from the
	 * first order only.
	 */
	private void initData() {
		count.setText("已选" + datas.size() + "条订单");
		deleveryBill.setShipCity(datas.get(0).getShipCity());
		ladbill.setShipCity(datas.get(0).getShipCity());
	}

	private void initView() {
		orderLayout = (LinearLayout) findViewById(R.id.order_listView);
		count = (TextView) findViewById(R.id.order_total);
		commitBtn = (Button) findViewById(R.id.order_commit);
		driverTv = (TextView) findViewById(R.id.synthetic_driver);
		carType = (TextView) findViewById(R.id.synthetic_cartype);
		shipAddress = (EditText) findViewById(R.id.synthetic_shipaddress);
		findViewById(R.id.synthetic_choicecartype).setOnClickListener(this);
		findViewById(R.id.synthetic_choicedriver).setOnClickListener(this);
		// Only the button label changes here; the actual branch between the two bill requests is
		// taken again in onClick.
		if (isDeleveryType) {
			commitBtn.setText("生成送货单");
		} else {
			commitBtn.setText("生成提货单");
		}
		commitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.synthetic_choicecartype:
			startActivityForResult(new Intent(this, TruckListActivityEgt.class).putExtra("isSelect", true),
					TRUCK_REQUESTCODE);
			break;
		case R.id.synthetic_choicedriver:
			startActivityForResult(new Intent(this, DriverListActivityEgt.class).putExtra("isSelect", true),
					DRIVER_REQUESTCODE);
			break;
		case R.id.order_commit:
			// Only the address is checked. A bill can be submitted without a truck or driver
			// chosen, leaving those fields at whatever the bill objects default to.
			if (TextUtils.isEmpty(shipAddress.getText())) {
				showToast("出发地不能为空");
			} else {
				// The address is copied into both bills, matching how the picker results are
				// stored, though only one bill is sent.
				ladbill.setShipAddress(shipAddress.getText().toString());
				deleveryBill.setShipAddress(shipAddress.getText().toString());
				// The delivery bill is sent with shipping order numbers, and the lading bill with
				// order numbers, both comma-joined.
				if (isDeleveryType) {
					showLoadingDialog(null);
					getNetClient().reqAddDeliveryBillList(getUid(), deleveryBill, getShippingOrderNo());
				} else {
					showLoadingDialog(null);
					getNetClient().reqAddLadingBillList(getUid(), ladbill, getOrderNo());
				}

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
		// The tab index passed as currIndex is 1 after a lading bill and 2 after a delivery bill,
		// so the next screen opens on the matching list.
		case SHORTBARGE_LADINGBILLADD:
			showToast("提货单生成成功");
			dismissDialog();
			closeOtherActicity();
			startActivity(new Intent(this, WaybillShortBargeActivity.class).putExtra("currIndex", 1));
			break;
		case SHORTBARGE_DELIVERYBILLADD:
			dismissDialog();// 送货单生成成功后与提货单进行相同的操作
			showToast("送货单生成成功");
			closeOtherActicity();
			startActivity(new Intent(this, WaybillShortBargeActivity.class).putExtra("currIndex", 2));
			break;
		default:
			break;
		}

	}

	/**
	 * 获取所有的订单号，并用，隔开
	 */
	public String getOrderNo() {
		// Every number is followed by a comma, including the last. For example, orders "A" and "B"
		// give "A,B,", and an empty list gives "".
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < datas.size(); i++) {
			sb.append(datas.get(i).getOrderNo());
			sb.append(",");
		}
		return sb.toString();
	}

	/**
	 * 获取所有的货单号，并用，隔开
	 */
	public String getShippingOrderNo() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < datas.size(); i++) {
			sb.append(datas.get(i).getShippingOrderNo());
			sb.append(",");
		}
		return sb.toString();
	}

	/**
	 * Each row is inserted at index i and then found again with getChildAt(i), so the lookup
	 * always hits the row just added, even if the layout already held views.
	 */
	private void addView() {
		for (int i = 0; i < datas.size(); i++) {
			orderLayout.addView(LayoutInflater.from(myApp).inflate(R.layout.item_waybill_synthetic, null), i);
			TextView orderNo = (TextView) orderLayout.getChildAt(i).findViewById(R.id.order_no);
			TextView price = (TextView) orderLayout.getChildAt(i).findViewById(R.id.order_price);
			TextView shipcity = (TextView) orderLayout.getChildAt(i).findViewById(R.id.order_shipcity);
			TextView deliverycity = (TextView) orderLayout.getChildAt(i).findViewById(R.id.order_deliverycity);
			orderNo.setText("订单号：" + datas.get(i).getOrderNo());
			price.setText("￥" + datas.get(i).getCargoValue());
			shipcity.setText(datas.get(i).getShipCityDesc());
			deliverycity.setText(datas.get(i).getDeliveryCityDesc());
		}
	}

	@Override
	protected void onActivityResult(int requsetCode, int resultCode, Intent intent) {
		super.onActivityResult(requsetCode, resultCode, intent);
		// Results other than RESULT_OK, such as a cancelled picker, leave both bills and the
		// labels unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requsetCode) {
			case DRIVER_REQUESTCODE:
				// The extra key here is "Driver", while the truck result below uses "truck"; each
				// must match the key its picker puts.
				Driver driver = (Driver) intent.getSerializableExtra("Driver");
				ladbill.setDriverId(driver.getId());
				ladbill.setPersonName(driver.getName());
				ladbill.setPersonPhone(driver.getPhone());

				deleveryBill.setDriverId(driver.getId());
				deleveryBill.setPersonName(driver.getName());
				deleveryBill.setPersonPhone(driver.getPhone());

				driverTv.setText(driver.getName());
				break;
			case TRUCK_REQUESTCODE:
				// Choosing a truck after choosing a driver replaces that driver with the truck's
				// master driver, when the truck has one.
				Truck truck = (Truck) intent.getSerializableExtra("truck");
				ladbill.setTruckId(truck.getId());
				ladbill.setTruckNo(truck.getTruckLicenseNo());

				deleveryBill.setTruckId(truck.getId());
				deleveryBill.setTruckNo(truck.getTruckLicenseNo());

				carType.setText(truck.getTypeDesc());
				// The truck's master driver becomes both bills' driver, as the driver picker would
				// set it; the picker can still change it afterwards.
				if (truck.getMasterDrivers() != null) {
					ladbill.setDriverId(truck.getMasterDrivers().getId());
					ladbill.setPersonName(truck.getMasterDrivers().getName());
					ladbill.setPersonPhone(truck.getMasterDrivers().getPhone());
					deleveryBill.setDriverId(truck.getMasterDrivers().getId());
					deleveryBill.setPersonName(truck.getMasterDrivers().getName());
					deleveryBill.setPersonPhone(truck.getMasterDrivers().getPhone());
					driverTv.setText(truck.getMasterDrivers().getName());
				}
				break;
			default:
				break;
			}
		}

	}
}
