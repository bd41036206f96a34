package com.ixrera.waybills;

import static com.ixrera.StubServer.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixrera.*;
import com.ixrera.activity.*;
import com.ixrera.entity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DispatchTest extends Base {
	static ListView lessTab(SchedulingActivity a) throws Exception {
		list(a, R.id.scheduling_listview, 2);
		click(a, R.id.scheduling_isless);
		return list(a, R.id.scheduling_listview, 3);
	}

	/** runs the picker the caller started, taps its first row and hands its result back */
	static void pick(Activity caller, Class<? extends Activity> picker, int listId, int n) throws Exception {
		Intent i = shadowOf(caller).getNextStartedActivity();
		Activity p = start(picker, i);
		tap(list(p, listId, n), 0);
		shadowOf(caller).receiveResult(i, Activity.RESULT_OK, shadowOf(p).getResultIntent());
	}

	@Test
	public void schedulingTabsPageAndOpenOrder() throws Exception {
		SchedulingActivity a = start(SchedulingActivity.class, null);
		ListView lv = lessTab(a);
		paged(a, () -> a.new OnMyRefreshListener().onPullUpToRefresh(null)); // page 2 is empty: the rows stay
		paged(a, () -> a.new OnMyRefreshListener().onPullDownToRefresh(null)); // page 1 again replaces them
		list(a, R.id.scheduling_listview, 3);
		tap(lv, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("HD20240301003", ((ShippingOrder) next.getSerializableExtra("shippingOrder")).getShippingOrderNo());
		assertEquals(2, next.getIntExtra("type", 0));
	}

	@Test
	public void mergeOrdersIntoOneWaybill() throws Exception {
		SchedulingActivity a = start(SchedulingActivity.class, null);
		ListView lv = lessTab(a);
		click(a, R.id.base_right_tv); // 合单
		click(a, R.id.base_right_tv); // 完成
		assertEquals("至少选择一条订单", toast());
		tap(lv, 2);
		click(a, R.id.base_right_tv); // handed on; back from there, a second merge starts afresh
		shadowOf(a).getNextStartedActivity();
		click(a, R.id.base_right_tv);
		tap(lv, 0);
		tap(lv, 1);
		click(a, R.id.base_right_tv);
		Intent next = shadowOf(a).peekNextStartedActivity();
		assertEquals(2, ((ActivityIntent) next.getSerializableExtra("activityIntent")).getShippingOrderList().size());
		WaybillSyntheticActivity w = next(a, WaybillSyntheticActivity.class);
		click(w, R.id.synthetic_commit);
		assertEquals("出发地址不能为空", toast());
		type(w, R.id.synthetic_shipaddress, "嘉定区安亭镇5号");
		type(w, R.id.synthetic_deliveryaddress, "秦淮区中山南路1号");
		click(w, R.id.synthetic_choicecartype);
		pick(w, TruckListActivityEgt.class, R.id.truck_listview, 3);
		click(w, R.id.synthetic_choicedriver);
		pick(w, DriverListActivityEgt.class, R.id.driver_listview, 2);
		click(w, R.id.synthetic_commit);
		assertEquals("计划发车时间不能为空", toast());
		for (int id : new int[] { R.id.synthetic_planstarttime, R.id.synthetic_planarrivetime, R.id.synthetic_endtime }) {
			click(w, id);
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			await(() -> true);
		}
		click(w, R.id.synthetic_commit);
		await(() -> "操作成功".equals(toast()));
		assertEquals(SchedulingActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
		assertTrue(record("waybills", "秦淮区中山南路1号").contains("\"truckLicenseNo\": \"沪A12345\", \"cargoType\": \"日用品、食品\", \"driverId\": \"201\""));
		assertFalse(records("shippingOrders").contains("HD20240301003"));
	}

	/** edits split row in WaybillBreakUpActivity, opened by the row's pencil */
	static void edit(OrderDetailsActivity d, int row, String weight, String volume) {
		((ViewGroup) d.findViewById(R.id.waybilldetails_contentwaybillview)).getChildAt(row).findViewById(R.id.waybill_edit).performClick();
		Intent i = shadowOf(d).getNextStartedActivity();
		Activity b = start(WaybillBreakUpActivity.class, parcel(i));
		type(b, R.id.breakup_weight, weight);
		type(b, R.id.breakup_volume, volume);
		click(b, R.id.breakup_commit);
		shadowOf(d).receiveResult(i, Activity.RESULT_OK, parcel(shadowOf(b).getResultIntent()));
	}

	@Test
	public void orderDetailsSplitIntoWaybills() throws Exception {
		SchedulingActivity a = start(SchedulingActivity.class, null);
		tap(list(a, R.id.scheduling_listview, 2), 0);
		OrderDetailsActivity d = next(a, OrderDetailsActivity.class);
		ViewGroup cargos = (ViewGroup) d.findViewById(R.id.waybilldetails_cargomessageaddview);
		await(() -> cargos.getChildCount() == 1);
		assertEquals("HD20240301001", text(d, R.id.waybilldetails_orderno));
		click(d, R.id.waybilldetails_commitbtn);
		assertEquals("请填写完整的拆单信息", toast());
		click(d, R.id.waybilldetails_breukup);
		click(d, R.id.waybilldetails_addwaybill);
		edit(d, 1, "3.5", "10"); // rows edited out of order, one twice
		edit(d, 0, "4", "15");
		edit(d, 0, "5", "20");
		click(d, R.id.waybilldetails_commitbtn);
		await(() -> "拆单成功".equals(toast()));
		String bills = records("waybills");
		assertTrue(bills.contains("\"cargoGrossWeight\": 5.0, \"cargoVolume\": 20.0") && bills.contains("\"cargoGrossWeight\": 3.5, \"cargoVolume\": 10.0"));
		assertFalse(bills.contains("\"cargoGrossWeight\": 4.0"));
		assertFalse(records("shippingOrders").contains("HD20240301001"));
	}

	@Test
	public void assignedBillsAcceptAndRefuse() throws Exception {
		AssignedBillActivity a = start(AssignedBillActivity.class, null);
		ListView lv = list(a, R.id.fragment_listview, 2);
		for (int button : new int[] { R.id.assignedBill_commit, R.id.assignedBill_cance }) {
			tap(lv, 0);
			Intent i = shadowOf(a).getNextStartedActivity();
			Activity d = start(AssignedBilldetailsActivity.class, i);
			click(d, button);
			await(() -> d.isFinishing());
			shadowOf(a).receiveResult(i, Activity.RESULT_OK, shadowOf(d).getResultIntent());
			lv = list(a, R.id.fragment_listview, button == R.id.assignedBill_commit ? 1 : 0);
		}
		assertEquals("拒绝指派成功", toast());
		String answers = records("inquiryAnswers");
		assertTrue(answers.contains("XJ20240302001\", \"uid\": \"1001\", \"answer\": \"accept\""));
		assertTrue(answers.contains("XJ20240302002\", \"uid\": \"1001\", \"answer\": \"reject\""));
	}
}
