package com.ixrera.shorthaul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixrera.MyApp;
import com.ixrera.R;
import com.ixrera.StubServer;
import com.ixrera.activity.WaybillShortBargeActivity;
import com.ixrera.activity.WillLadOrderListActivity;
import com.ixrera.entity.LadingBill;
import com.ixrera.fragment.DeliveryBillFragment;
import com.ixrera.fragment.LadingBillFragment;
import com.ixrera.service.LadBillTraceService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShortHaulTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		app.getSharedPreferences("info", Context.MODE_PRIVATE).edit().putString("uid", "1001")
				.putString("userName", "13800000001").putInt("isLogin", 5).putInt("role", 1).commit();
	}

	@After
	public void tearDown() {
		StubServer.stop();
		MyApp.location = new BDLocation();
	}

	static <T extends Activity> T start(Class<T> cls, Intent i) {
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	static Activity next(Activity a) throws Exception {
		Intent i = shadowOf(a).getNextStartedActivity();
		return start(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String records(String kind) throws Exception {
		return StubServer.get("/_stub/records", "kind", kind);
	}

	static JSONObject record(String kind, int i) throws Exception {
		return JSON.parseObject(records(kind)).getJSONArray("data").getJSONObject(i);
	}

	/** the pull-to-refresh list of a screen, once it shows n rows */
	static ListView list(Activity a, int id, int n) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		final ListView lv = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
		StubServer.await(() -> rows(lv) == n);
		return lv;
	}

	static int rows(ListView lv) {
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** row i's title as shown; the row is clicked */
	static String open(ListView lv, int i) {
		View row = lv.getAdapter().getView(i + 1, null, lv);
		lv.performItemClick(row, i + 1, i + 1);
		return ((TextView) row.findViewById(R.id.adapter_title)).getText().toString();
	}

	/** runs r, then the list's rows once the answer is shown */
	static int after(ListView lv, Runnable r) throws Exception {
		final int[] n = { 0 };
		lv.getAdapter().registerDataSetObserver(new DataSetObserver() {
			public void onChanged() {
				n[0]++;
			}
		});
		r.run();
		StubServer.await(() -> n[0] > 0);
		return rows(lv);
	}

	interface Act {
		void on(Activity p) throws Exception;
	}

	/** opens the picker or form that a started for a result, lets act work it, and hands its result back */
	static void result(Activity a, Act act) throws Exception {
		Intent i = shadowOf(a).peekNextStartedActivity();
		Activity p = next(a);
		act.on(p);
		StubServer.await(() -> p.isFinishing());
		shadowOf(a).receiveResult(i, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
	}

	static void pickUp(Activity p) {
		((EditText) p.findViewById(R.id.ladingbill_realCargoVolume)).setText("3.5");
		((EditText) p.findViewById(R.id.ladingbill_realCargoGrossWeight)).setText("800");
		p.findViewById(R.id.ladingbill_commit).performClick();
	}

	@Test
	public void centreListsBothTabsPagedAndRowsOpenTheirBills() throws Exception {
		WaybillShortBargeActivity a = start(WaybillShortBargeActivity.class, null);
		ListView lv = list(a, R.id.fragment_listview, 2);
		assertEquals("提货单号：TH20240302501", open(lv, 0));
		final Intent bill = shadowOf(a).getNextStartedActivity();
		assertEquals(501, ((LadingBill) bill.getSerializableExtra("LadingBill")).getId());
		final LadingBillFragment f = (LadingBillFragment) a.getSupportFragmentManager().findFragmentById(R.id.view_content);
		assertEquals(2, after(lv, () -> f.new OnMyRefreshListener().onPullUpToRefresh(null))); // page 2 is empty
		assertEquals(2, after(lv, () -> shadowOf(a).receiveResult(bill, Activity.RESULT_OK, bill))); // page 1 again
		assertEquals(2, after(lv, () -> f.new OnMyRefreshListener().onPullDownToRefresh(null)));
		assertEquals(2, after(lv, () -> f.new OnMyRefreshListener().onPullUpToRefresh(null)));
		a.findViewById(R.id.shortbarge_sendMenu).performClick();
		lv = list(a, R.id.fragment_listview, 2);
		final DeliveryBillFragment d = (DeliveryBillFragment) a.getSupportFragmentManager().findFragmentById(R.id.view_content);
		assertEquals(2, after(lv, () -> d.new OnMyRefreshListener().onPullUpToRefresh(null)));
		assertEquals("送货单号：SH20240302602", open(lv, 1));
		assertEquals("SH20240302602", text(next(a), R.id.ladbill_No).substring(5));
		a.findViewById(R.id.shortbarge_pickUp).performClick();
		list(a, R.id.fragment_listview, 2); // a tab shown again starts from page 1
		a.findViewById(R.id.shortbarge_sendMenu).performClick();
		list(a, R.id.fragment_listview, 2);
	}

	@Test
	public void selectedOrdersBecomeABillInTheCentreAndLeaveTheAwaitingList() throws Exception {
		WillLadOrderListActivity w = start(WillLadOrderListActivity.class, null);
		ListView lv = list(w, R.id.fragment_listview, 3);
		w.findViewById(R.id.base_right_tv).performClick();
		open(lv, 0);
		open(lv, 2);
		assertEquals("完成", text(w, R.id.base_right_tv));
		w.findViewById(R.id.base_right_tv).performClick();
		Activity s = next(w);
		assertEquals("已选2条订单", text(s, R.id.order_total));
		s.findViewById(R.id.order_commit).performClick();
		assertEquals("出发地不能为空", ShadowToast.getTextOfLatestToast());
		s.findViewById(R.id.synthetic_choicecartype).performClick();
		result(s, p -> open(list(p, R.id.truck_listview, 3), 2));
		s.findViewById(R.id.synthetic_choicedriver).performClick();
		result(s, p -> open(list(p, R.id.driver_listview, 2), 0));
		assertEquals("冷藏车 张师傅", text(s, R.id.synthetic_cartype) + " " + text(s, R.id.synthetic_driver));
		((EditText) s.findViewById(R.id.synthetic_shipaddress)).setText("徐汇区漕河泾1号");
		s.findViewById(R.id.order_commit).performClick();
		StubServer.await(() -> shadowOf(s).peekNextStartedActivity() != null);
		JSONObject b = record("ladingBills", 2);
		assertEquals("201 苏E34567 徐汇区漕河泾1号 DD20240301033", b.getString("driverId") + " " + b.getString("truckNo") + " "
				+ b.getString("shipAddress") + " " + b.getJSONArray("details").getJSONObject(1).getString("orderNo"));
		assertTrue(open(list(next(s), R.id.fragment_listview, 3), 2).startsWith("提货单号：TH"));
		w = start(WillLadOrderListActivity.class, null);
		assertEquals("订单号：DD20240301032", open(list(w, R.id.fragment_listview, 1), 0));
		w.findViewById(R.id.screen_tab2).performClick();
		lv = list(w, R.id.fragment_listview, 3);
		w.findViewById(R.id.base_right_tv).performClick();
		open(lv, 1);
		assertEquals("确定", text(w, R.id.base_right_tv));
		w.findViewById(R.id.base_right_tv).performClick();
		Activity d = next(w);
		((EditText) d.findViewById(R.id.synthetic_shipaddress)).setText("黄浦区");
		d.findViewById(R.id.order_commit).performClick();
		StubServer.await(() -> shadowOf(d).peekNextStartedActivity() != null);
		assertTrue(open(list(next(d), R.id.fragment_listview, 3), 2).startsWith("送货单号：SH"));
		assertFalse(records("deliveryOrders").contains("HD20240301042"));
	}

	@Test
	public void ladingBillStartsReportsPicksUpEndsAndShowsTraceAndPlace() throws Exception {
		StubServer.get("/ladingBill/addLadingBill.do", "uid", "1001", "orderNos", "DD20240301031,DD20240301032", "truckId", "301");
		WaybillShortBargeActivity c = start(WaybillShortBargeActivity.class, null);
		open(list(c, R.id.fragment_listview, 3), 2);
		final Intent bill = shadowOf(c).peekNextStartedActivity();
		final Activity a = next(c);
		ViewGroup orders = (ViewGroup) a.findViewById(R.id.ladbill_listcontentView);
		assertFalse(orders.getChildAt(0).findViewById(R.id.sign).isEnabled());
		a.findViewById(R.id.ladbill_startBtn).performClick();
		StubServer.await(() -> text(a, R.id.ladbill_startBtn).equals("结束"));
		assertTrue(orders.getChildAt(0).findViewById(R.id.sign).isEnabled());
		Intent svc = shadowOf(app).getNextStartedService();
		assertEquals(LadBillTraceService.class.getName(), app.getPackageManager().resolveService(svc, 0).serviceInfo.name);
		Location fix = new Location("gps");
		fix.setLatitude(31.2);
		fix.setLongitude(121.5);
		Bundle where = new Bundle();
		where.putString("address", "浦东新区川沙路");
		fix.setExtras(where);
		MyApp.location = new BDLocation(fix);
		ServiceController<LadBillTraceService> trace = Robolectric.buildService(LadBillTraceService.class, svc).create().startCommand(0, 1);
		final String id = "\"ownerId\": " + svc.getIntExtra("ownerId", 0) + ",";
		StubServer.await(() -> records("shortTraces").contains(id));
		for (int i = 0; i < 2; i++) {
			orders.getChildAt(i).findViewById(R.id.sign).performClick();
			result(a, ShortHaulTest::pickUp);
			assertEquals("已揽货", ((TextView) orders.getChildAt(i).findViewById(R.id.status)).getText().toString());
			assertEquals(View.GONE, orders.getChildAt(i).findViewById(R.id.sign).getVisibility());
		}
		JSONArray ds = record("ladingBills", 2).getJSONArray("details");
		assertEquals("800 800", ds.getJSONObject(0).getString("weight") + " " + ds.getJSONObject(1).getString("weight"));
		a.findViewById(R.id.ladbill_startBtn).performClick();
		assertEquals(svc, shadowOf(app).getNextStoppedService());
		trace.destroy();
		StubServer.await(() -> !a.findViewById(R.id.ladbill_startBtn).isEnabled());
		ListView lv = list(c, R.id.fragment_listview, 3);
		a.findViewById(R.id.base_return_tv).performClick();
		after(lv, () -> shadowOf(c).receiveResult(bill, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent()));
		assertEquals("已完成", ((TextView) lv.getAdapter().getView(3, null, lv).findViewById(R.id.adapter_status)).getText().toString());
		a.findViewById(R.id.base_right_tv).performClick();
		StubServer.await(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertTrue(text(next(a), R.id.screen_text).contains("浦东新区川沙路（121.5, 31.2）"));
		orders.getChildAt(1).findViewById(R.id.trace).performClick();
		assertTrue(text(next(a), R.id.screen_text).contains("地址：上海市浦东新区外高桥仓库"));
	}

	@Test
	public void deliveryBillStartsSignsEndsAndShowsTraceAndPlace() throws Exception {
		WaybillShortBargeActivity c = start(WaybillShortBargeActivity.class, new Intent().putExtra("currIndex", 2));
		open(list(c, R.id.fragment_listview, 2), 0);
		final Activity a = next(c);
		View row = ((ViewGroup) a.findViewById(R.id.ladbill_listcontentView)).getChildAt(0);
		a.findViewById(R.id.ladbill_startBtn).performClick();
		StubServer.await(() -> row.findViewById(R.id.sign).isEnabled());
		assertTrue(shadowOf(app).getNextStartedService().getIntExtra("ownerType", 0) == 2);
		final File photo = File.createTempFile("receipt", ".png");
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
		row.findViewById(R.id.sign).performClick();
		result(a, p -> {
			((EditText) p.findViewById(R.id.waybillsign_damage)).setText("0");
			((EditText) p.findViewById(R.id.waybillsign_short)).setText("1");
			p.findViewById(R.id.waybillsign_receiptphoto).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo).performClick();
			shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
			p.findViewById(R.id.waybillsign_commit).performClick();
		});
		assertEquals("已签收", ((TextView) row.findViewById(R.id.status)).getText().toString());
		JSONObject d = record("deliveryBills", 0).getJSONArray("details").getJSONObject(0);
		assertEquals("3 1 img/", d.getString("status") + " " + d.getString("shortpiece") + " " + d.getString("receiptPhoto").substring(0, 4));
		a.findViewById(R.id.ladbill_startBtn).performClick();
		StubServer.await(() -> !a.findViewById(R.id.ladbill_startBtn).isEnabled());
		assertEquals(9, record("deliveryBills", 0).getIntValue("status"));
		a.findViewById(R.id.base_right_tv).performClick();
		StubServer.await(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertTrue(text(next(a), R.id.screen_text).startsWith("送货单号：SH20240302601"));
		row.findViewById(R.id.trace).performClick();
		assertTrue(text(next(a), R.id.screen_text).contains("地址：上海市嘉定区南翔镇1号"));
	}

	@Test
	public void aNewSelectionStartsEmptyAfterACommit() throws Exception {
		WillLadOrderListActivity w = start(WillLadOrderListActivity.class, null);
		ListView lv = list(w, R.id.fragment_listview, 3);
		View right = w.findViewById(R.id.base_right_tv);
		right.performClick();
		open(lv, 0);
		right.performClick();
		assertEquals("已选1条订单", text(next(w), R.id.order_total));
		right.performClick();
		open(lv, 1);
		open(lv, 1);
		assertEquals("取消", text(w, R.id.base_right_tv));
		open(lv, 2);
		right.performClick();
		Activity s = next(w);
		assertEquals("已选1条订单 订单号：DD20240301033", text(s, R.id.order_total) + " " + text(s, R.id.order_no));
	}

	@Test
	public void endingABillDisablesItsRowsAndALatePickUpShowsTheServersMessage() throws Exception {
		WaybillShortBargeActivity c = start(WaybillShortBargeActivity.class, null);
		open(list(c, R.id.fragment_listview, 2), 1);
		final Activity a = next(c);
		ViewGroup orders = (ViewGroup) a.findViewById(R.id.ladbill_listcontentView);
		View sign = orders.getChildAt(0).findViewById(R.id.sign);
		assertEquals("结束 true " + View.GONE, text(a, R.id.ladbill_startBtn) + " " + sign.isEnabled() + " "
				+ orders.getChildAt(1).findViewById(R.id.sign).getVisibility());
		sign.performClick();
		Activity p = next(a);
		a.findViewById(R.id.ladbill_startBtn).performClick();
		StubServer.await(() -> !a.findViewById(R.id.ladbill_startBtn).isEnabled());
		assertFalse(sign.isEnabled());
		pickUp(p);
		StubServer.await(() -> "提货单未开始".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(p.isFinishing());
	}
}
