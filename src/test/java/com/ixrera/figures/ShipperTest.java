package com.ixrera.figures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.ixrera.StubServer;
import com.ixrera.R;
import com.ixrera.activity.MainActivityEgt;
import com.ixrera.activity.ShipperKpiActivity;
import com.ixrera.activity.ShipperOrderDetialsActivity;
import com.ixrera.activity.ShipperOrderListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ShipperTest extends Figures {
	private MainActivityEgt home() {
		login("1002", 3);
		return Robolectric.buildActivity(MainActivityEgt.class).setup().get();
	}

	@Test
	public void homeLooksUpAnOrderWithItsCargoPricesAndTracking() throws Exception {
		MainActivityEgt main = home();
		click(main, R.id.shipper_home_selectbtn);
		assertEquals("订单号不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) main.findViewById(R.id.shipper_home_orderet)).setText("DD20240220001");
		ShipperOrderDetialsActivity d = start(click(main, R.id.shipper_home_selectbtn));
		StubServer.await(() -> text(d.findViewById(R.id.shipper_orderdetails_orderno)).contains("DD20240220001"));
		assertEquals("整车", ((TextView) d.findViewById(R.id.shipper_orderdetails_ordertype)).getText().toString());
		assertEquals(View.VISIBLE, d.findViewById(R.id.shipper_orderdetails_truckinfo).getVisibility());
		ListView cargo = (ListView) start(click(d, R.id.shipper_orderdetails_goodslistsinglistenerview)).findViewById(R.id.goods_list_listview);
		assertTrue(row(cargo, 0).contains("洗衣液") && row(cargo, 1).contains("纸巾"));
		ListView prices = (ListView) start(click(d, R.id.shipper_orderdetails_pricelistsinglistenerview)).findViewById(R.id.order_pricelist_listview);
		assertTrue(row(prices, rows(prices, 3) - 1).contains("送货费"));
		TextView track = (TextView) start(click(d, R.id.base_right_tv)).findViewById(R.id.screen_text);
		StubServer.await(() -> track.getText().toString().contains("已发车"));
	}

	@Test
	public void unknownOrderShowsTheServersMessageAndNoTracking() throws Exception {
		MainActivityEgt main = home();
		((EditText) main.findViewById(R.id.shipper_home_orderet)).setText("DD404");
		ShipperOrderDetialsActivity d = start(click(main, R.id.shipper_home_selectbtn));
		StubServer.await(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(text(d.findViewById(R.id.base_empty_view)).contains("暂无数据"));
		assertEquals("", text(d.findViewById(R.id.base_right_tv)).trim());
	}

	@Test
	public void homeOpensTheOrderAndExceptionLists() throws Exception {
		MainActivityEgt main = home();
		ShipperOrderListActivity orders = start(click(main, R.id.shipper_home_order));
		ListView lv = list(orders, R.id.fragment_listview);
		JSONArray recs = records("orders", "1002");
		rows(lv, recs.size());
		String no = recs.getJSONObject(3).getString("orderNo");
		assertTrue(row(lv, 3).contains(no));
		assertEquals(no, tap(orders, lv, 3).getStringExtra("id"));
		ListView alarms = list(start(click(main, R.id.shipper_home_ordererror)), R.id.fragment_listview);
		rows(alarms, 2); // the orders with an alarm
		assertTrue(row(alarms, 1).contains("DD20240220004"));
	}

	@Test
	public void statisticsTabsListShipmentsProfitAndComplaints() throws Exception {
		ShipperKpiActivity kpi = start(click(home(), R.id.shipper_home_kpi));
		String[] kinds = { "statShipments", "statProfit", "statComplaints" };
		int[] tabs = { R.id.screen_tab1, R.id.screen_tab2, R.id.screen_tab3 };
		for (int t = 0; t < 3; t++) {
			click(kpi, tabs[t]);
			JSONArray stat = records(kinds[t], "1002");
			ListView s = list(kpi, R.id.fragment_listview);
			assertTrue(row(s, rows(s, stat.size()) - 1).contains(stat.getJSONObject(stat.size() - 1).getString("month")));
		}
	}
}
