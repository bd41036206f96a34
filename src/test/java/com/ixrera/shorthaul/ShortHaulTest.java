/*
 * Robolectric tests of the short-haul flow, run against StubServer data through the JobTest
 * helpers. They cover paging lading bills and delivery bills in the centre screen, building a bill
 * from selected awaiting orders, and running a bill. Running a bill means starting it, which
 * launches LadBillTraceService, then picking up or signing each order, then ending it. Each test
 * checks what the screens show, and also checks the server records with record and records.
 */
package com.ixrera.shorthaul;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixrera.JobTest;
import com.ixrera.R;
import com.ixrera.StubServer;
import com.ixrera.activity.WaybillShortBargeActivity;
import com.ixrera.activity.WillLadOrderListActivity;
import com.ixrera.entity.LadingBill;
import com.ixrera.fragment.DeliveryBillFragment;
import com.ixrera.fragment.LadingBillFragment;
import com.ixrera.service.LadBillTraceService;

import org.junit.Test;
import org.robolectric.android.controller.ServiceController;

public class ShortHaulTest extends JobTest {
	/**
	 * Fills in the pick-up form with volume 3.5 and gross weight 800, then commits it; the lading
	 * test later expects 800 as each detail's stored weight.
	 */
	static void pickUp(Activity p) {
		type(p, R.id.ladingbill_realCargoVolume, "3.5");
		type(p, R.id.ladingbill_realCargoGrossWeight, "800");
		click(p, R.id.ladingbill_commit);
	}

	/**
	 * Reads the status label of row i in the bill screen's order list.
	 */
	static String status(ViewGroup orders, int i) {
		return ((TextView) orders.getChildAt(i).findViewById(R.id.status)).getText().toString();
	}

	@Test
	public void centreListsBothTabsPagedAndRowsOpenTheirBills() throws Exception {
		WaybillShortBargeActivity a = start(WaybillShortBargeActivity.class, null);
		// Expects two lading bills on the first page.
		ListView lv = list(a, R.id.fragment_listview, 2);
		assertTrue(tap(lv, 0).contains("提货单号：TH20240302501"));
		Intent bill = next(a);
		assertEquals(501, ((LadingBill) bill.getSerializableExtra("LadingBill")).getId());
		LadingBillFragment f = (LadingBillFragment) a.getSupportFragmentManager().findFragmentById(R.id.view_content);
		// After a pull-up the row count stays at two, because the extra page adds nothing.
		assertEquals(2, after(lv, () -> f.new OnMyRefreshListener().onPullUpToRefresh(null))); // page 2 is empty
		// Handing the bill screen's RESULT_OK back to the centre reloads the list; two rows, not
		// four, shows the first page replaced the list.
		assertEquals(2, after(lv, () -> shadowOf(a).receiveResult(bill, Activity.RESULT_OK, bill))); // page 1 again
		assertEquals(2, after(lv, () -> f.new OnMyRefreshListener().onPullDownToRefresh(null)));
		// The delivery menu swaps a new fragment into view_content, so the fragment is looked up
		// again before its listener is called.
		click(a, R.id.shortbarge_sendMenu);
		ListView dl = list(a, R.id.fragment_listview, 2);
		DeliveryBillFragment d = (DeliveryBillFragment) a.getSupportFragmentManager().findFragmentById(R.id.view_content);
		assertEquals(2, after(dl, () -> d.new OnMyRefreshListener().onPullUpToRefresh(null)));
		assertTrue(tap(dl, 1).contains("送货单号：SH20240302602"));
		// substring(5) drops the five-character label 送货单号： and keeps only the bill number.
		assertEquals("SH20240302602", text(open(a), R.id.ladbill_No).substring(5));
	}

	@Test
	public void selectedOrdersBecomeABillInTheCentreAndLeaveTheAwaitingList() throws Exception {
		WillLadOrderListActivity w = start(WillLadOrderListActivity.class, null);
		ListView lv = list(w, R.id.fragment_listview, 3);
		// The right button switches the list into selection mode; after taps on rows 0 and 2 it
		// reads 完成.
		click(w, R.id.base_right_tv);
		tap(lv, 0);
		tap(lv, 2);
		assertEquals("完成", text(w, R.id.base_right_tv));
		Activity s = go(w, R.id.base_right_tv);
		assertEquals("已选2条订单", text(s, R.id.order_total));
		// Committing before a departure place is given is refused with this toast.
		assertEquals("出发地不能为空", toastOf(s, R.id.order_commit));
		click(s, R.id.synthetic_choicecartype);
		// Choosing truck 2 and driver 0 fills in both fields shown on the next line.
		choose(s, R.id.truck_listview, 2);
		click(s, R.id.synthetic_choicedriver);
		choose(s, R.id.driver_listview, 0);
		assertEquals("冷藏车 张师傅", text(s, R.id.synthetic_cartype) + " " + text(s, R.id.synthetic_driver));
		type(s, R.id.synthetic_shipaddress, "徐汇区漕河泾1号");
		Activity centre = go(s, R.id.order_commit);
		// The new bill is the third lading record; its second detail is DD20240301033, the order
		// from tapped row 2.
		JSONObject b = records("ladingBills").getJSONObject(2);
		assertEquals("201 苏E34567 徐汇区漕河泾1号 DD20240301033", b.getString("driverId") + " " + b.getString("truckNo") + " "
				+ b.getString("shipAddress") + " " + b.getJSONArray("details").getJSONObject(1).getString("orderNo"));
		assertTrue(tap(list(centre, R.id.fragment_listview, 3), 2).contains("提货单号：TH"));
		// Reopening the awaiting list leaves only the order that was not selected.
		w = start(WillLadOrderListActivity.class, null);
		assertTrue(tap(list(w, R.id.fragment_listview, 1), 0).contains("订单号：DD20240301032"));
		click(w, R.id.screen_tab2);
		lv = list(w, R.id.fragment_listview, 3);
		click(w, R.id.base_right_tv);
		tap(lv, 1);
		// On the delivery tab the same button reads 确定 once a row is selected, where the lading
		// tab read 完成.
		assertEquals("确定", text(w, R.id.base_right_tv));
		Activity d = go(w, R.id.base_right_tv);
		type(d, R.id.synthetic_shipaddress, "黄浦区");
		click(d, R.id.synthetic_choicecartype); // a truck with a master driver, no driver picked
		choose(d, R.id.truck_listview, 0);
		assertTrue(tap(list(go(d, R.id.order_commit), R.id.fragment_listview, 3), 2).contains("送货单号：SH"));
		// Once a delivery order is put into a bill, it is gone from the deliveryOrders records.
		assertNull(record("deliveryOrders", "shippingOrderNo", "HD20240301042"));
		b = records("deliveryBills").getJSONObject(2);
		// With no driver picked, the bill takes driver 201 and that driver's name and phone from
		// the chosen truck.
		assertEquals("201 张师傅 13800000001", b.getString("driverId") + " " + b.getString("personName") + " " + b.getString("personPhone"));
	}

	@Test
	public void ladingBillStartsReportsPicksUpEndsAndShowsTraceAndPlace() throws Exception {
		// Adds a third lading bill for two orders on truck 301, so the centre below lists three
		// rows and row 2 is this new bill.
		StubServer.get("/ladingBill/addLadingBill.do", "uid", "1001", "orderNos", "DD20240301031,DD20240301032", "truckId", "301");
		WaybillShortBargeActivity c = start(WaybillShortBargeActivity.class, null);
		tap(list(c, R.id.fragment_listview, 3), 2);
		// A peek leaves the intent queued for open(c), and keeps a reference to it for the
		// receiveResult call at the end.
		Intent bill = shadowOf(c).peekNextStartedActivity();
		Activity a = open(c);
		ViewGroup orders = (ViewGroup) a.findViewById(R.id.ladbill_listcontentView);
		// Sign buttons stay disabled until the bill has been started.
		assertFalse(orders.getChildAt(0).findViewById(R.id.sign).isEnabled());
		click(a, R.id.ladbill_startBtn);
		// Once the server accepts the start, the start button turns into 结束.
		await(() -> text(a, R.id.ladbill_startBtn).equals("结束"));
		assertTrue(orders.getChildAt(0).findViewById(R.id.sign).isEnabled());
		Intent svc = shadowOf(app()).getNextStartedService();
		// Resolving the started service intent checks that it targets LadBillTraceService.
		assertEquals(LadBillTraceService.class.getName(), app().getPackageManager().resolveService(svc, 0).serviceInfo.name);
		at(31.2, 121.5, "浦东新区川沙路");
		ServiceController<LadBillTraceService> trace = run(LadBillTraceService.class, svc);
		// Waits until the service has stored a trace record under the ownerId carried in its
		// intent.
		await(() -> record("shortTraces", "ownerId", "" + svc.getIntExtra("ownerId", 0)) != null);
		for (int i = 0; i < 2; i++) {
			orders.getChildAt(i).findViewById(R.id.sign).performClick();
			// Each sign click opens the pick-up form; pickUp fills it in and the result goes back
			// to the bill screen, which marks the row 已揽货 and hides its sign button.
			result(a, ShortHaulTest::pickUp);
			assertEquals("已揽货", status(orders, i));
			assertEquals(View.GONE, orders.getChildAt(i).findViewById(R.id.sign).getVisibility());
		}
		JSONArray ds = records("ladingBills").getJSONObject(2).getJSONArray("details");
		assertEquals("800 800", ds.getJSONObject(0).getString("weight") + " " + ds.getJSONObject(1).getString("weight"));
		click(a, R.id.ladbill_startBtn);
		// Clicking 结束 stops the same service intent that the start launched.
		assertEquals(svc, shadowOf(app()).getNextStoppedService());
		trace.destroy();
		await(() -> !a.findViewById(R.id.ladbill_startBtn).isEnabled());
		ListView lv = list(c, R.id.fragment_listview, 3);
		click(a, R.id.base_return_tv);
		// Hands the bill screen's own result code and intent back to the centre, which reloads so
		// row 2 shows 已完成.
		after(lv, () -> shadowOf(c).receiveResult(bill, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent()));
		assertTrue(row(lv, 2).contains("已完成"));
		assertTrue(text(go(a, R.id.base_right_tv), R.id.screen_text).contains("浦东新区川沙路（121.5, 31.2）"));
		orders.getChildAt(1).findViewById(R.id.trace).performClick();
		// The trace button of order row 1 opens a screen showing that order's address.
		assertTrue(text(open(a), R.id.screen_text).contains("地址：上海市浦东新区外高桥仓库"));
	}

	@Test
	public void deliveryBillStartsSignsEndsAndShowsTraceAndPlace() throws Exception {
		// currIndex 2 opens the centre directly on the delivery tab.
		WaybillShortBargeActivity c = start(WaybillShortBargeActivity.class, new Intent().putExtra("currIndex", 2));
		tap(list(c, R.id.fragment_listview, 2), 0);
		Activity a = open(c);
		ViewGroup orders = (ViewGroup) a.findViewById(R.id.ladbill_listcontentView);
		View row = orders.getChildAt(0);
		at(31.2, 121.5, "上海");
		click(a, R.id.ladbill_startBtn);
		await(() -> row.findViewById(R.id.sign).isEnabled());
		// The service started for a delivery bill carries ownerType 2.
		assertEquals(2, shadowOf(app()).getNextStartedService().getIntExtra("ownerType", 0));
		row.findViewById(R.id.sign).performClick();
		// Signing with 0 damaged, 1 short and a receipt photo should store detail status 3,
		// shortpiece 1 and a photo path under img/.
		result(a, p -> {
			type(p, R.id.waybillsign_damage, "0");
			type(p, R.id.waybillsign_short, "1");
			photo(p, R.id.waybillsign_receiptphoto);
			click(p, R.id.waybillsign_commit);
		});
		assertEquals("已签收", status(orders, 0));
		JSONObject d = records("deliveryBills").getJSONObject(0).getJSONArray("details").getJSONObject(0);
		assertEquals("3 1 img/", d.getString("status") + " " + d.getString("shortpiece") + " " + d.getString("receiptPhoto").substring(0, 4));
		click(a, R.id.ladbill_startBtn);
		await(() -> !a.findViewById(R.id.ladbill_startBtn).isEnabled());
		// Ending the delivery bill sets its stored status to 9.
		assertEquals(9, records("deliveryBills").getJSONObject(0).getIntValue("status"));
		assertTrue(text(go(a, R.id.base_right_tv), R.id.screen_text).startsWith("送货单号：SH20240302601"));
		row.findViewById(R.id.trace).performClick();
		assertTrue(text(open(a), R.id.screen_text).contains("地址：上海市嘉定区南翔镇1号"));
	}

	@Test
	public void aNewSelectionStartsEmptyAfterACommit() throws Exception {
		WillLadOrderListActivity w = start(WillLadOrderListActivity.class, null);
		ListView lv = list(w, R.id.fragment_listview, 3);
		click(w, R.id.base_right_tv);
		tap(lv, 0);
		// The first selection commits only row 0.
		assertEquals("已选1条订单", text(go(w, R.id.base_right_tv), R.id.order_total));
		click(w, R.id.base_right_tv);
		tap(lv, 1);
		// A second tap on row 1 clears it again, so with nothing selected the button reads 取消.
		tap(lv, 1);
		assertEquals("取消", text(w, R.id.base_right_tv));
		tap(lv, 2);
		Activity s = go(w, R.id.base_right_tv);
		// The new selection holds only row 2, so the row 0 chosen before the commit did not carry
		// over.
		assertEquals("已选1条订单 订单号：DD20240301033", text(s, R.id.order_total) + " " + text(s, R.id.order_no));
	}

	@Test
	public void endingABillDisablesItsRowsAndALatePickUpShowsTheServersMessage() throws Exception {
		WaybillShortBargeActivity c = start(WaybillShortBargeActivity.class, null);
		tap(list(c, R.id.fragment_listview, 2), 1);
		Activity a = open(c);
		ViewGroup orders = (ViewGroup) a.findViewById(R.id.ladbill_listcontentView);
		View sign = orders.getChildAt(0).findViewById(R.id.sign);
		// Row 1 of this already-started bill has been picked up, so the button shows 结束, row 0 can
		// still sign, and row 1's sign button is hidden.
		assertEquals("结束 true " + View.GONE, text(a, R.id.ladbill_startBtn) + " " + sign.isEnabled() + " "
				+ orders.getChildAt(1).findViewById(R.id.sign).getVisibility());
		sign.performClick();
		// The pick-up form is opened before the bill ends, and committed only after it has ended.
		Activity p = open(a);
		click(a, R.id.ladbill_startBtn);
		await(() -> !a.findViewById(R.id.ladbill_startBtn).isEnabled());
		assertFalse(sign.isEnabled());
		pickUp(p);
		// The server refuses the late pick-up with this message, and the form stays open.
		await(() -> "提货单未开始".equals(toast()));
		assertFalse(p.isFinishing());
	}
}
