/*
 * Runs shipper 1002's screens against the server: the home and More tab, the order lookup with
 * cargo, prices and tracking, an unknown order, the order and alarm lists with a failed refresh,
 * and the three statistics tabs. home saves a session with role 3 and starts the main screen, and
 * each test begins from it. List sizes and row contents are compared with the server's records
 * fetched for uid 1002.
 */
package com.ixrera.figures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixrera.JobTest;
import com.ixrera.R;
import com.ixrera.StubServer;
import com.ixrera.activity.*;

import org.junit.Test;

public class ShipperTest extends JobTest {
	/** the main screen of shipper 1002, saved with role 3 as the role choice and login save it */
	private MainActivityEgt home() {
		// Role 3 selects the shipper home view, which the first test checks is shown in place of
		// the other home.
		login("1002", 3, 0);
		return start(MainActivityEgt.class, null);
	}

	@Test
	public void shipperSeesTheShipperHomeAndMoreTab() throws Exception {
		MainActivityEgt main = home();
		assertEquals(View.VISIBLE, main.findViewById(R.id.home_shipper_view).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.home_noshipper_view).getVisibility());
		click(main, R.id.egt_more_view);
		assertEquals("13900000002", text(main, R.id.layout1_username));
		click(main, R.id.view_layout1_message);
		assertEquals("MessageCenterActivity", nextName(main));
		assertEquals("图片没有找到", lostPhoto(main, R.id.img_head));
	}

	@Test
	public void homeLooksUpAnOrderWithItsCargoPricesAndTracking() throws Exception {
		MainActivityEgt main = home();
		// An empty order number is refused locally with a toast, and no details screen opens.
		assertEquals("订单号不能为空", toastOf(main, R.id.shipper_home_selectbtn));
		type(main, R.id.shipper_home_orderet, "DD20240220001");
		ShipperOrderDetialsActivity d = go(main, R.id.shipper_home_selectbtn);
		await(() -> text(d, R.id.shipper_orderdetails_orderno).contains("DD20240220001"));
		assertEquals("整车", text(d, R.id.shipper_orderdetails_ordertype));
		assertEquals(View.VISIBLE, d.findViewById(R.id.shipper_orderdetails_truckinfo).getVisibility());
		// go opens the cargo list from the details screen; its rows follow the order's goods in
		// server order.
		ListView cargo = (ListView) go(d, R.id.shipper_orderdetails_goodslistsinglistenerview).findViewById(R.id.goods_list_listview);
		assertTrue(row(cargo, 0).contains("洗衣液") && row(cargo, 1).contains("纸巾"));
		ListView prices = (ListView) go(d, R.id.shipper_orderdetails_pricelistsinglistenerview).findViewById(R.id.order_pricelist_listview);
		// The price list loads from the server after the screen opens, so the test waits for its 3
		// rows.
		await(() -> rows(prices) == 3);
		assertTrue(row(prices, 2).contains("送货费"));
		MainTrackingOrderActivity track = go(d, R.id.base_right_tv);
		await(() -> text(track, R.id.screen_text).contains("已发车"));
	}

	@Test
	public void unknownOrderShowsTheServersMessageAndNoTracking() throws Exception {
		MainActivityEgt main = home();
		type(main, R.id.shipper_home_orderet, "DD404");
		ShipperOrderDetialsActivity d = go(main, R.id.shipper_home_selectbtn);
		await(() -> "订单不存在".equals(toast()));
		assertTrue(text(d.findViewById(R.id.base_empty_view)).contains("暂无数据"));
		// An unknown order leaves the tracking entry's text empty, so no tracking screen is
		// offered.
		assertEquals("", text(d.findViewById(R.id.base_right_tv)).trim());
	}

	@Test
	public void homeOpensTheOrderAndExceptionLists() throws Exception {
		MainActivityEgt main = home();
		ShipperOrderListActivity orders = go(main, R.id.shipper_home_order);
		JSONArray recs = records("orders", "uid", "1002");
		ListView lv = list(orders, R.id.fragment_listview, recs.size());
		String no = recs.getJSONObject(3).getString("orderNo");
		assertTrue(tap(lv, 3).contains(no));
		// The tapped row's order number is passed on as the "id" extra of the next screen.
		assertEquals(no, next(orders).getStringExtra("id"));
		ShipperExceptionOrderListActivity e = go(main, R.id.shipper_home_ordererror);
		ListView alarms = list(e, R.id.fragment_listview, 2); // the orders with an alarm
		assertTrue(row(alarms, 1).contains("DD20240220004"));
		PullToRefreshListView p = (PullToRefreshListView) e.findViewById(R.id.fragment_listview);
		// With the server stopped, the refresh below must fail with the network toast and clear
		// the refreshing state.
		StubServer.stop();
		// Puts the list into its refreshing state first, as a real pull would, so that the reset
		// can be observed.
		p.setRefreshing(false); // a pull-down as the list starts it, with the server away
		e.new OnMyRefreshListener().onPullDownToRefresh(p);
		await(() -> "网络连接失败".equals(toast()));
		assertFalse(p.isRefreshing());
		StubServer.start();
		// After the failed refresh, a pull-up still yields the 2 alarm rows of page 1, so the
		// failure did not move the page forward.
		assertEquals(2, after(alarms, () -> e.new OnMyRefreshListener().onPullUpToRefresh(p))); // page 1 again, not page 2
	}

	@Test
	public void statisticsTabsListShipmentsProfitAndComplaints() throws Exception {
		ShipperKpiActivity kpi = go(home(), R.id.shipper_home_kpi);
		String[] kinds = { "statShipments", "statProfit", "statComplaints" };
		int[] tabs = { R.id.screen_tab1, R.id.screen_tab2, R.id.screen_tab3 };
		for (int t = 0; t < 3; t++) {
			click(kpi, tabs[t]);
			JSONArray stat = records(kinds[t], "uid", "1002");
			ListView s = list(kpi, R.id.fragment_listview, stat.size());
			// The last row must name the month of the last statistics record.
			assertTrue(row(s, stat.size() - 1).contains(stat.getJSONObject(stat.size() - 1).getString("month")));
		}
	}
}
