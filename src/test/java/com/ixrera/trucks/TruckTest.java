package com.ixrera.trucks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.ixrera.R;
import com.ixrera.StubServer;
import com.ixrera.activity.*;
import com.ixrera.entity.Truck;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TruckTest extends Steps {
	private static final int LIST = R.id.truck_listview;

	/** the truck list as Found or a picker's caller opens it */
	private static TruckListActivityEgt trucks(Intent i) {
		return start(TruckListActivityEgt.class, i, "1001", 2, 0);
	}

	/** fields of the stored truck and its master driver's name */
	private static String stored(String no, String... fields) throws Exception {
		JSONObject r = record("trucks", "truckLicenseNo", no);
		String v = "";
		for (String f : fields)
			v += r.get(f) + " ";
		return v + r.getJSONObject("masterDrivers").get("name");
	}

	@Test
	public void listPagesRefreshesAndPicks() throws Exception {
		for (int i = 0; i < 9; i++)
			StubServer.get("/truck/addMyTruck.do", "uid", "1001", "truckLicenseNo", "沪C1000" + i);
		TruckListActivityEgt t = trucks(new Intent());
		await(() -> rows(t, LIST) == 10);
		pull(t, LIST, true);
		assertEquals("沪C10008", ((Truck) pick(t, LIST, 12)).getTruckLicenseNo());
		pull(t, LIST, false);
		await(() -> rows(t, LIST) == 10);
		TruckListActivityEgt s = trucks(new Intent().putExtra("isSelect", true));
		assertNotEquals(View.VISIBLE, s.findViewById(R.id.base_right_tv).getVisibility());
		pick(s, LIST, 2);
		assertTrue(s.isFinishing());
		assertEquals("沪B23456", ((Truck) shadowOf(s).getResultIntent().getSerializableExtra("truck")).getTruckLicenseNo());
	}

	@Test
	public void addTruckWithItsPickers() throws Exception {
		TruckListActivityEgt list = trucks(new Intent());
		click(list, R.id.base_right_tv);
		TruckAddEgt a = open(list);
		click(a, R.id.mytruck_add_commit_btn);
		assertEquals("请完善信息", toast());
		click(a, R.id.mytruck_add_specification);
		assertEquals("请先选择车型", toast());
		click(a, R.id.mytruck_add_releasetype);
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
		click(a, R.id.mytruck_add__choicecartype);
		choose(a, R.id.myturck_type_listview, 0);
		click(a, R.id.mytruck_add_specification);
		choose(a, R.id.myturck_type_listview, 1);
		for (int[] s : new int[][] { { R.id.mytruck_add_loadlimitweight, 1 }, { R.id.mytruck_add_lenght, 2 },
				{ R.id.mytruck_add_loadwidth, 1 }, { R.id.mytruck_add_loadheight, 0 }, { R.id.mytruck_add_masterdriver, 2 } }) {
			click(a, s[0]);
			choose(a, s[0] == R.id.mytruck_add_masterdriver ? R.id.driver_listview : R.id.base_list, s[1]);
		}
		File f = new File(a.getCacheDir(), "licence.png");
		Files.write(f.toPath(), "licence".getBytes());
		click(a, R.id.mytruck_add_drivingLicense);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo).performClick();
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		for (int id : new int[] { R.id.mytruck_add_crossStrongInsuranceNo, R.id.mytruck_add_commercialInsuranceNo,
				R.id.mytruck_add_liabilityInsuranceNo, R.id.mytruck_add_roadLicenseNo, R.id.mytruck_add_trucklicenseno })
			type(a, id, "沪A12345");
		click(a, R.id.mytruck_add_commit_btn);
		await(() -> "该车牌号已存在".equals(toast()));
		type(a, R.id.mytruck_add_trucklicenseno, "浙A88888");
		click(a, R.id.mytruck_add_commit_btn);
		await(() -> a.isFinishing());
		assertEquals("3 1 102 10.0 9.6 2.3 1.5 赵六",
				stored("浙A88888", "ownerType", "type", "specification", "loadWeight", "length", "width", "height"));
		assertEquals("licence", StubServer.get("/image/viewImage.do", "path", record("trucks", "truckLicenseNo", "浙A88888").getString("drivingLicense")));
		assertEquals("浙A88888", ((Truck) pick(open(a), LIST, 4)).getTruckLicenseNo());
	}

	@Test
	public void editTruckFromDetails() throws Exception {
		TruckListActivityEgt list = trucks(new Intent());
		pick(list, LIST, 1);
		TruckInformationEgt d = open(list);
		click(d, R.id.base_right_tv);
		TruckAddEgt e = open(d);
		assertEquals("沪A12345", text(e, R.id.mytruck_add_trucklicenseno));
		click(e, R.id.mytruck_add_loadheight);
		choose(e, R.id.base_list, 1);
		type(e, R.id.mytruck_add_remark, "已年检");
		click(e, R.id.mytruck_add_commit_btn);
		await(() -> e.isFinishing());
		assertEquals("2.2 已年检 0 张师傅", stored("沪A12345", "height", "remark", "ownerType"));
		assertEquals(2.2f, ((Truck) pick(open(e), LIST, 1)).getHeight(), 0);
	}

	@Test
	public void truckDetailsAndDelete() throws Exception {
		TruckListActivityEgt list = trucks(new Intent());
		pick(list, LIST, 3);
		TruckInformationEgt d = open(list);
		assertEquals("苏E34567冷藏车5赵六", text(d, R.id.mytruck_details_trucklicenseno) + text(d, R.id.mytruck_details_cartype_tv)
				+ text(d, R.id.mytruck_details_loadlimitweight) + text(d, R.id.mytruck_details_masterdriver_tv));
		click(d, R.id.delete);
		await(() -> d.isFinishing());
		assertEquals("删除车辆成功", toast());
		assertNull(record("trucks", "truckLicenseNo", "苏E34567"));
		Activity after = open(d);
		await(() -> rows(after, LIST) == 2);
	}
}
