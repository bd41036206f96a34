/*
 * Exercises the driver's waybill screens under Robolectric: the waybill list and its paging, the
 * status steps from loading through arrival to signing, the goods list and trace screen, signing
 * with a code and receipt photo, and the trace service started at launch. Tests act through
 * helpers inherited from JobTest, start each launched screen themselves, and check views, toasts
 * and stored records. WaybillTraceService is reached by reflection on its thread, handler,
 * latitude and longitude fields, so renaming any of those breaks traceOnce.
 */
package com.ixrera.waybills;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.setField;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.ixrera.*;
import com.ixrera.activity.*;
import com.ixrera.entity.Waybill;
import com.ixrera.service.WaybillTraceService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class WaybillTest extends JobTest {
	/**
	 * Class name given to started(...) to pick out the trace service's start intent.
	 */
	static final String TRACE = "com.ixrera.service.WaybillTraceService";

	/** runs the started trace service, has it read the fix and report once as its thread does after each minute's sleep, stops it */
	static void traceOnce(Intent started) throws Exception {
		// The service is run from the same start intent the app sent, and a live thread field
		// shows that starting it began its loop.
		ServiceController<WaybillTraceService> c = run(WaybillTraceService.class, started);
		assertTrue(((Thread) getField(c.get(), "thread")).isAlive());
		// The coordinates are written from MyApp.location straight into the service, so the report
		// sent through message 101 carries them without waiting on the thread.
		setField(c.get(), "latitude", MyApp.location.getLatitude());
		setField(c.get(), "longitude", MyApp.location.getLongitude());
		((Handler) getField(c.get(), "handler")).sendEmptyMessage(101);
		// Destroying the service lets the next traceOnce start it again; two calls give the two
		// trace records the test awaits.
		c.destroy();
	}

	@Test
	public void myWaybillsThenLoadStartArriveSign() throws Exception {
		WaybillActivity list = start(WaybillActivity.class, null);
		// The list is expected to hold 4 waybills, and paging or refreshing must leave it at 4.
		ListView lv = list(list, R.id.waybill_listview, 4);
		assertEquals(4, after(lv, () -> list.new OnMyRefreshListener().onPullUpToRefresh(null))); // page 2 is empty
		assertEquals(4, after(lv, () -> list.new OnMyRefreshListener().onPullDownToRefresh(null)));
		tap(lv, 0);
		WaybillDetailActivity d = open(list);
		int status = R.id.waybill_detail_status;
		assertEquals("YD20240301001", text(d, R.id.waybill_detail_waibillno));
		assertEquals("状态：待装货", text(d, status));
		at(31.2, 121.5, null);
		// The status buttons must go in order 1 to 4, so pressing the departure button (status2)
		// before loading (status1) is refused.
		assertEquals("此操作不合规范", toastOf(d, R.id.waybill_detail_status2));
		click(d, R.id.waybill_detail_status1);
		await(() -> text(d, status).equals("装货"));
		click(d, R.id.waybill_detail_status2);
		await(() -> text(d, status).equals("发车"));
		assertEquals("运输中", record("waybills", "waybillNo", "YD20240301001").getString("statusDesc"));
		// Departure started the trace service; its intent is kept to compare with the stop that
		// arrival sends.
		Intent started = started(TRACE);
		click(d, R.id.waybill_detail_status3);
		await(() -> text(d, status).equals("到达"));
		assertEquals("已到达", record("waybills", "waybillNo", "YD20240301001").getString("statusDesc"));
		assertEquals(started.getAction(), shadowOf(app()).getNextStoppedService().getAction());
		click(d, R.id.waybill_detail_status4);
		Intent sign = next(d);
		// Signing gets the waybill number as a String extra, whereas the detail screen was given a
		// Waybill object.
		assertEquals(WaybillSignMsgActivity.class.getName() + " YD20240301001", sign.getComponent().getClassName() + " " + sign.getStringExtra("waybill"));
	}

	@Test
	public void goodsListOrderDetailsAndTrace() throws Exception {
		Waybill w = new Waybill();
		w.setWaybillNo("YD20240302002");
		WaybillDetailActivity d = start(WaybillDetailActivity.class, new Intent().putExtra("Waybill", w));
		OrderListActivity o = go(d, R.id.waybill_detail_goodslistsingtv);
		// Row 1 of the goods list opens the shipper order DD20240220003.
		tap(list(o, R.id.order_listview, 2), 1);
		ShipperOrderDetialsActivity s = open(o);
		await(() -> text(s, R.id.shipper_orderdetails_orderno).contains("DD20240220003"));
		// The right-hand button of the detail screen leads to a screen whose screen_text holds the
		// trace, checked here for 嘉兴市嘉善县.
		assertTrue(text(go(d, R.id.base_right_tv), R.id.screen_text).contains("嘉兴市嘉善县"));
	}

	@Test
	public void signCodeThenSignWithPhoto() throws Exception {
		at(32.0, 118.8, null);
		WaybillSignMsgActivity m = start(WaybillSignMsgActivity.class, new Intent().putExtra("waybill", "YD20240303003"));
		String code = sms("waybill YD20240303003");
		// The wrong code is whichever of 000000 and 111111 differs from the real one, so this
		// check fails for any code sent.
		type(m, R.id.signcode_input_et, code.equals("000000") ? "111111" : "000000");
		assertEquals("签收码错误", toastOf(m, R.id.signcode_next_btn));
		type(m, R.id.signcode_input_et, code);
		click(m, R.id.signcode_next_btn);
		await(() -> m.isFinishing());
		WaybillSginActivity g = open(m);
		int commit = R.id.waybillsign_commit;
		// Commit checks damage first, then shortage, then the photo, each with its own toast.
		assertEquals("货损不能为空", toastOf(g, commit));
		type(g, R.id.waybillsign_damage, "1");
		assertEquals("货差不能为空", toastOf(g, commit));
		type(g, R.id.waybillsign_short, "2");
		assertEquals("图片没有找到", lostPhoto(g, R.id.waybillsign_receiptphoto));
		// Taking a photo needs mounted external storage and the media provider registered under
		// the authority "media".
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(Media.class, "media");
		click(g, R.id.waybillsign_receiptphoto);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pic).performClick();
		// A cancelled camera leaves no receipt, so commit still asks for the signed-sheet photo.
		shadowOf(g).receiveResult(next(g), Activity.RESULT_CANCELED, null); // the camera closed with no photo
		assertEquals("请上传签字单照片", toastOf(g, commit));
		type(g, R.id.waybillsign_remark, "外箱破损");
		String receipt = photo(g, R.id.waybillsign_receiptphoto);
		click(g, commit);
		await(() -> "签收完成".equals(toast()));
		assertEquals("WaybillActivity", nextName(g));
		JSONObject b = record("waybills", "waybillNo", "YD20240303003");
		assertEquals("已签收 1 2 外箱破损", b.getString("statusDesc") + " " + b.getString("damage") + " " + b.getString("shortpiece") + " " + b.getString("signRemark"));
		// The receiptPhoto path stored with the waybill must serve back the same content the test
		// uploaded.
		assertEquals(receipt, StubServer.get("/image/viewImage.do", "path", b.getString("receiptPhoto")));
	}

	@Test
	public void onlineWaybillTracedAtStartUp() throws Exception {
		// Starting the main screen on its own starts tracing for the waybill YD20240302002.
		start(MainActivityEgt.class, null);
		Intent started = started(TRACE);
		assertEquals("YD20240302002", ((Waybill) started.getSerializableExtra("waybill")).getWaybillNo());
		at(30.5, 120.9, null);
		traceOnce(started);
		traceOnce(started); // a start after a stop reports again
		// Both reports carry latitude 30.5, so exactly two trace records match it.
		await(() -> records("traces", "lat", "30.5").size() == 2);
		assertEquals("YD20240302002", record("traces", "lat", "30.5").getString("waybillNo"));
	}
}
