package com.ixrera.messages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.ixrera.MyApp;
import com.ixrera.R;
import com.ixrera.StubServer;
import com.ixrera.activity.LadbillDetailsActivity;
import com.ixrera.activity.MainActivityEgt;
import com.ixrera.entity.LadingBill;
import com.ixrera.service.LadBillTraceService;
import com.ixrera.service.WaybillTraceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LocationTraceTest {
	private Application app;
	private ServiceController<?> service;

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		app = Kit.fresh();
	}

	@After
	public void tearDown() {
		if (service != null)
			service.destroy();
		StubServer.stop();
	}

	private static Location fix() {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(31.2);
		l.setLongitude(121.5);
		l.setExtras(new Bundle());
		l.getExtras().putString("address", "上海市浦东新区");
		return l;
	}

	private static JSONArray records(String kind) throws Exception {
		return JSON.parseObject(StubServer.get("/_stub/records", "kind", kind)).getJSONArray("data");
	}

	@Test
	public void fixFromLocationManagerReachesMyApp() {
		Robolectric.buildActivity(MainActivityEgt.class).setup();
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(31.2, MyApp.location.getLatitude(), 1e-9);
		assertEquals(121.5, MyApp.location.getLongitude(), 1e-9);
	}

	@Test
	public void onlineWaybillTraceGrowsEachCycle() throws Exception {
		MyApp.location = new BDLocation(fix());
		Robolectric.buildActivity(MainActivityEgt.class).setup();
		service = Robolectric.buildService(WaybillTraceService.class,
				Kit.started(app, "com.ixrera.service.WaybillTraceService")).create().startCommand(0, 1);
		int before = records("traces").size();
		// 一个周期：线程取到位置后，不等一分钟，直接发消息给服务的 handler
		StubServer.await(() -> (Double) Kit.get(service.get(), "latitude") != 0);
		((Handler) Kit.get(service.get(), "handler")).sendEmptyMessage(101);
		StubServer.await(() -> records("traces").size() == before + 1);
		JSONObject t = records("traces").getJSONObject(before);
		assertEquals("YD20240302002", t.getString("waybillNo"));
		assertEquals(31.2, t.getDoubleValue("lat"), 1e-9);
	}

	@Test
	public void startedLadingBillReportsItsTrace() throws Exception {
		MyApp.location = new BDLocation(fix());
		LadingBill bill = records("ladingBills").getObject(0, LadingBill.class);
		LadbillDetailsActivity a = Robolectric.buildActivity(LadbillDetailsActivity.class,
				new Intent().putExtra("LadingBill", bill)).setup().get();
		a.findViewById(R.id.ladbill_startBtn).performClick();
		service = Robolectric.buildService(LadBillTraceService.class,
				Kit.started(app, "com.ixrera.service.LadBillTraceService")).create().startCommand(0, 1);
		StubServer.await(() -> records("shortTraces").size() == 1);
		JSONObject t = records("shortTraces").getJSONObject(0);
		assertEquals(bill.getId(), t.getIntValue("ownerId"));
		assertEquals(1, t.getIntValue("ownerType"));
		assertEquals("上海市浦东新区", t.getString("position"));
		assertEquals(121.5, t.getDoubleValue("lng"), 1e-9);
	}
}
