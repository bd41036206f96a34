/*
 * Exercises the dispatcher's screens under Robolectric: the scheduling list's two tabs and paging,
 * merging picked orders into one waybill, splitting one order's cargo into several waybills, and
 * accepting or refusing assigned bills. Each test starts an activity, acts on its views through
 * helpers inherited from JobTest, and starts each launched screen itself from the intent it was
 * given. Where a screen returns a result, the test hands it back with receiveResult. Outcomes are
 * checked on views, toasts and the stored records, so the tests depend on the seed data, such as
 * its four waybills.
 */
package com.ixrera.waybills;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.*;
import com.ixrera.*;
import com.ixrera.activity.*;
import com.ixrera.entity.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class DispatchTest extends JobTest {
	/**
	 * Returns the list of the tab behind scheduling_isless; the default tab is expected to show 2
	 * rows before the switch and this tab 3 after it.
	 */
	static ListView lessTab(SchedulingActivity a) throws Exception {
		list(a, R.id.scheduling_listview, 2);
		click(a, R.id.scheduling_isless);
		return list(a, R.id.scheduling_listview, 3);
	}

	/** on a device extras are parcelled, so each screen gets its own copy */
	static Intent parcel(Intent i) {
		// Writing the intent out and reading it back gives a new Intent built from the parcel's
		// bytes, so its Serializable extras are separate objects from the sender's.
		Parcel p = Parcel.obtain();
		i.writeToParcel(p, 0);
		// Rewinds the parcel; without this, createFromParcel would start reading at the end of
		// what was just written.
		p.setDataPosition(0);
		return Intent.CREATOR.createFromParcel(p);
	}

	@Test
	public void schedulingTabsPageAndOpenOrder() throws Exception {
		SchedulingActivity a = start(SchedulingActivity.class, null);
		ListView lv = lessTab(a);
		assertEquals(3, after(lv, () -> a.new OnMyRefreshListener().onPullUpToRefresh(null))); // page 2 is empty: the rows stay
		assertEquals(3, after(lv, () -> a.new OnMyRefreshListener().onPullDownToRefresh(null))); // page 1 again replaces them
		// Row 0 of this tab opens OrderDetailsActivity with type 2, while row 0 of the other tab,
		// tapped at the end, opens it with type 1.
		tap(lv, 0);
		Intent next = next(a);
		assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("HD20240301003", ((ShippingOrder) next.getSerializableExtra("shippingOrder")).getShippingOrderNo());
		assertEquals(2, next.getIntExtra("type", 0));
		click(a, R.id.base_right_tv); // 合单, then the other tab, where rows open again
		click(a, R.id.scheduling_isfull);
		tap(list(a, R.id.scheduling_listview, 2), 0);
		assertEquals(1, next(a).getIntExtra("type", 0));
	}

	@Test
	public void mergeOrdersIntoOneWaybill() throws Exception {
		SchedulingActivity a = start(SchedulingActivity.class, null);
		ListView lv = lessTab(a);
		click(a, R.id.base_right_tv); // 合单
		click(a, R.id.base_right_tv); // 完成
		assertEquals("至少选择一条订单", toast());
		// next(a) takes this first launch, so the launch peeked below is the second merge's;
		// peekNextStartedActivity leaves it queued for open(a).
		tap(lv, 2);
		click(a, R.id.base_right_tv); // handed on; back from there, a second merge starts afresh
		next(a);
		click(a, R.id.base_right_tv);
		tap(lv, 2);
		// Sending an inquiry for HD20240301005 drops it from the pending list, so the refresh
		// shows 3 − 1 = 2 rows; rows 0 and 1 are then picked, and the earlier row-2 pick must not
		// linger, or the merge would carry 3 orders instead of 2.
		StubServer.get("/inquiry/addInquiryList.do", "uid", "1001", "orderDataJson", "[{\"orderNo\":\"HD20240301005\"}]");
		assertEquals(2, after(lv, () -> a.new OnMyRefreshListener().onPullDownToRefresh(null))); // its pick goes with it
		tap(lv, 0);
		tap(lv, 1);
		click(a, R.id.base_right_tv);
		Intent next = shadowOf(a).peekNextStartedActivity();
		assertEquals(2, ((ActivityIntent) next.getSerializableExtra("activityIntent")).getShippingOrderList().size());
		WaybillSyntheticActivity w = open(a);
		// Commit checks its fields in order: with no ship address it stops at that address, and
		// once the addresses, driver and truck are set it stops at the planned start time.
		assertEquals("出发地址不能为空", toastOf(w, R.id.synthetic_commit));
		type(w, R.id.synthetic_shipaddress, "嘉定区安亭镇5号");
		type(w, R.id.synthetic_deliveryaddress, "秦淮区中山南路1号");
		click(w, R.id.synthetic_choicedriver);
		choose(w, R.id.driver_listview, 1);
		click(w, R.id.synthetic_choicecartype); // its master driver 张师傅 (201) takes over
		choose(w, R.id.truck_listview, 0);
		assertEquals("计划发车时间不能为空", toastOf(w, R.id.synthetic_commit));
		// Each of the three time pickers is confirmed with its dialog's positive button, keeping
		// the time the dialog opens with.
		for (int id : new int[] { R.id.synthetic_planstarttime, R.id.synthetic_planarrivetime, R.id.synthetic_endtime }) {
			click(w, id);
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			await(() -> true);
		}
		click(w, R.id.synthetic_commit);
		await(() -> "操作成功".equals(toast()));
		assertEquals("SchedulingActivity", nextName(w));
		JSONObject b = record("waybills", "deliveryAddress", "秦淮区中山南路1号");
		// Plate, cargo type and driver id are joined into one string, so a failure shows all
		// three; driver 201 comes from the truck, not the driver chosen from the list.
		assertEquals("沪A12345 日用品、食品 201", b.getString("truckLicenseNo") + " " + b.getString("cargoType") + " " + b.getString("driverId"));
		// Merged orders leave the shippingOrders records.
		assertNull(record("shippingOrders", "shippingOrderNo", "HD20240301003"));
		Waybill made = new Waybill();
		made.setWaybillNo(b.getString("waybillNo"));
		OrderListActivity o = go(start(WaybillDetailActivity.class, new Intent().putExtra("Waybill", made)), R.id.waybill_detail_goodslistsingtv);
		tap(list(o, R.id.order_listview, 2), 0);
		ShipperOrderDetialsActivity s = open(o);
		await(() -> text(s, R.id.shipper_orderdetails_orderno).contains("DD20240301003"));
		assertEquals("零担 已调度", text(s, R.id.shipper_orderdetails_ordertype) + " " + text(s, R.id.shipper_orderdetails_orderstate));
	}

	/** edits split row in WaybillBreakUpActivity, opened by the row's pencil */
	static void edit(OrderDetailsActivity d, int row, String weight, String volume) {
		((ViewGroup) d.findViewById(R.id.waybilldetails_contentwaybillview)).getChildAt(row).findViewById(R.id.waybill_edit).performClick();
		// The pencil's intent and the returned result are both parcelled, so the order screen
		// learns of an edit only through the result.
		Intent i = next(d);
		Activity b = start(WaybillBreakUpActivity.class, parcel(i));
		type(b, R.id.breakup_weight, weight);
		type(b, R.id.breakup_volume, volume);
		click(b, R.id.breakup_commit);
		// The result is delivered against the same intent i that the pencil launched, so it
		// answers that request.
		shadowOf(d).receiveResult(i, Activity.RESULT_OK, parcel(shadowOf(b).getResultIntent()));
	}

	@Test
	public void orderDetailsSplitIntoWaybills() throws Exception {
		SchedulingActivity a = start(SchedulingActivity.class, null);
		tap(list(a, R.id.scheduling_listview, 2), 0);
		OrderDetailsActivity d = open(a);
		ViewGroup cargos = (ViewGroup) d.findViewById(R.id.waybilldetails_cargomessageaddview);
		await(() -> cargos.getChildCount() == 1);
		assertEquals("HD20240301001", text(d, R.id.waybilldetails_orderno));
		assertEquals("请填写完整的拆单信息", toastOf(d, R.id.waybilldetails_commitbtn));
		// First split: after two adds, rows 0 to 2 exist and rows 2 and 0 are edited; cancelling
		// must discard all of it, or the commit below would store more than two waybills.
		click(d, R.id.waybilldetails_breukup); // a split given up leaves no rows or edits behind
		click(d, R.id.waybilldetails_addwaybill);
		click(d, R.id.waybilldetails_addwaybill);
		edit(d, 2, "1", "1");
		edit(d, 0, "2", "2");
		click(d, R.id.waybilldetails_cancebtn);
		click(d, R.id.waybilldetails_breukup);
		click(d, R.id.waybilldetails_addwaybill);
		// Second split has rows 0 and 1; row 0 is edited twice, so its last values 5/20 win, and
		// row 1 keeps 3.5/10.
		edit(d, 1, "3.5", "10"); // rows edited out of order, one twice
		edit(d, 0, "4", "15");
		edit(d, 0, "5", "20");
		click(d, R.id.waybilldetails_commitbtn);
		await(() -> "拆单成功".equals(toast()));
		JSONArray w = records("waybills");
		String split = "";
		// The exact expected string, trailing space included, proves that only two waybills were
		// added and that they were stored in row order, row 0 first.
		for (int i = 4; i < w.size(); i++) // after the 4 seed waybills
			split += w.getJSONObject(i).getString("cargoGrossWeight") + "/" + w.getJSONObject(i).getString("cargoVolume") + " ";
		assertEquals("5.0/20.0 3.5/10.0 ", split);
		// A split order leaves the shippingOrders records, as a merged one does.
		assertNull(record("shippingOrders", "shippingOrderNo", "HD20240301001"));
	}

	@Test
	public void assignedBillsAcceptAndRefuse() throws Exception {
		AssignedBillActivity a = start(AssignedBillActivity.class, null);
		ListView lv = list(a, R.id.fragment_listview, 2);
		// Row 0 is answered twice: first with the accept button, then with the refuse button on
		// the bill that moves up into row 0.
		for (int button : new int[] { R.id.assignedBill_commit, R.id.assignedBill_cance }) {
			tap(lv, 0);
			Intent i = next(a);
			Activity d = start(AssignedBilldetailsActivity.class, i);
			click(d, button);
			await(() -> d.isFinishing());
			// The result intent is handed back without parcelling, so the list screen refreshes as
			// it would after a real return.
			shadowOf(a).receiveResult(i, Activity.RESULT_OK, shadowOf(d).getResultIntent());
			// Each answered bill leaves the list: 2 rows, then 1 after accepting, then 0 after
			// refusing.
			lv = list(a, R.id.fragment_listview, button == R.id.assignedBill_commit ? 1 : 0);
		}
		// Only the last toast is checked, the one from refusing.
		assertEquals("拒绝指派成功", toast());
		// The first bill in the list, XJ20240302001, was accepted, and the second, XJ20240302002,
		// was refused.
		assertEquals("accept", record("inquiryAnswers", "inquiryNo", "XJ20240302001").getString("answer"));
		assertEquals("reject", record("inquiryAnswers", "inquiryNo", "XJ20240302002").getString("answer"));
	}
}
