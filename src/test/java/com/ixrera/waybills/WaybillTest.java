package com.ixrera.waybills;

import static com.ixrera.StubServer.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.ixrera.*;
import com.ixrera.activity.*;
import com.ixrera.entity.Waybill;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class WaybillTest extends Base {
	@Test
	public void myWaybillsThenLoadStartArriveSign() throws Exception {
		WaybillActivity list = start(WaybillActivity.class, null);
		ListView lv = list(list, R.id.waybill_listview, 4);
		paged(list, () -> list.new OnMyRefreshListener().onPullUpToRefresh(null));
		paged(list, () -> list.new OnMyRefreshListener().onPullDownToRefresh(null));
		list(list, R.id.waybill_listview, 4);
		tap(lv, 0);
		WaybillDetailActivity d = next(list, WaybillDetailActivity.class);
		int status = R.id.waybill_detail_status;
		assertEquals("YD20240301001", text(d, R.id.waybill_detail_waibillno));
		assertEquals("状态：待装货", text(d, status));
		at(31.2, 121.5);
		click(d, R.id.waybill_detail_status2);
		assertEquals("此操作不合规范", toast());
		click(d, R.id.waybill_detail_status1);
		await(() -> text(d, status).equals("装货"));
		click(d, R.id.waybill_detail_status2);
		await(() -> text(d, status).equals("发车"));
		assertTrue(record("waybills", "YD20240301001").contains("运输中"));
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent started = app.getNextStartedService();
		at(32.05, 118.78);
		traceOnce(started);
		await(() -> records("traces").contains("32.05"));
		click(d, R.id.waybill_detail_status3);
		await(() -> text(d, status).equals("到达"));
		assertTrue(record("waybills", "YD20240301001").contains("已到达"));
		assertEquals(started.getAction(), app.getNextStoppedService().getAction());
		click(d, R.id.waybill_detail_status4);
		Intent sign = shadowOf(d).getNextStartedActivity();
		assertEquals(WaybillSignMsgActivity.class.getName(), sign.getComponent().getClassName());
		assertEquals("YD20240301001", sign.getStringExtra("waybill"));
	}

	@Test
	public void goodsListOrderDetailsAndTrace() throws Exception {
		Waybill w = new Waybill();
		w.setWaybillNo("YD20240302002");
		WaybillDetailActivity d = start(WaybillDetailActivity.class, new Intent().putExtra("Waybill", w));
		click(d, R.id.waybill_detail_goodslistsingtv);
		OrderListActivity o = next(d, OrderListActivity.class);
		tap(list(o, R.id.order_listview, 2), 1);
		Activity s = next(o, ShipperOrderDetialsActivity.class);
		await(() -> text(s, R.id.shipper_orderdetails_orderno).contains("DD20240220003"));
		click(d, R.id.base_right_tv); // 跟踪
		await(() -> shadowOf(d).peekNextStartedActivity() != null);
		assertTrue(text(next(d, NavigateGpsActivity.class), R.id.screen_text).contains("嘉兴市嘉善县"));
	}

	@Test
	public void signCodeThenSignWithPhoto() throws Exception {
		at(32.0, 118.8);
		WaybillSignMsgActivity m = start(WaybillSignMsgActivity.class, new Intent().putExtra("waybill", "YD20240303003"));
		await(() -> StubServer.log.toString().contains("SMS waybill YD20240303003"));
		String code = StubServer.log.toString().replaceAll("(?s).*SMS waybill YD20240303003 (\\d+).*", "$1");
		type(m, R.id.signcode_input_et, code.equals("000000") ? "111111" : "000000");
		click(m, R.id.signcode_next_btn);
		await(() -> "签收码错误".equals(toast()));
		type(m, R.id.signcode_input_et, code);
		click(m, R.id.signcode_next_btn);
		await(() -> m.isFinishing());
		WaybillSginActivity g = next(m, WaybillSginActivity.class);
		int commit = R.id.waybillsign_commit;
		click(g, commit);
		assertEquals("货损不能为空", toast());
		type(g, R.id.waybillsign_damage, "1");
		click(g, commit);
		assertEquals("货差不能为空", toast());
		type(g, R.id.waybillsign_short, "2");
		click(g, commit);
		assertEquals("请上传签字单照片", toast());
		type(g, R.id.waybillsign_remark, "外箱破损");
		click(g, R.id.waybillsign_receiptphoto);
		g.ChooseImgDialog.findViewById(R.id.dialog_photo).performClick();
		File photo = File.createTempFile("receipt", ".png");
		Files.write(photo.toPath(), "PNG receipt".getBytes("UTF-8"));
		shadowOf(g).receiveResult(shadowOf(g).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		click(g, commit);
		await(() -> "签收完成".equals(toast()));
		assertEquals(WaybillActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
		assertTrue(record("waybills", "YD20240303003").contains("已签收"));
		String bills = records("waybills");
		assertTrue(bills.contains("\"damage\": \"1\", \"shortpiece\": \"2\", \"signRemark\": \"外箱破损\""));
		String path = bills.replaceAll("(?s).*\"receiptPhoto\": \"(img/receipt[^\"]+)\".*", "$1");
		assertEquals("PNG receipt", StubServer.get("/image/viewImage.do", "path", path));
	}

	@Test
	public void onlineWaybillTracedAtStartUp() throws Exception {
		start(MainActivityEgt.class, null);
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		assertEquals("com.ixrera.service.PushService", app.getNextStartedService().getAction());
		await(() -> app.peekNextStartedService() != null);
		Intent started = app.getNextStartedService();
		assertEquals("YD20240302002", ((Waybill) started.getSerializableExtra("waybill")).getWaybillNo());
		at(30.5, 120.9);
		traceOnce(started);
		traceOnce(started); // a start after a stop reports again
		await(() -> records("traces").split("YD20240302002").length == 5);
	}
}
