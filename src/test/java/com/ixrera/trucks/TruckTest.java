/*
 * Robolectric tests of the truck screens against StubServer. They cover list paging and refresh,
 * adding a truck through its many pickers and a photo, editing from the details screen, and
 * deleting. pull drives a list's refresh listener directly and is also used by DriverTest. stored
 * flattens a truck record so each test can check the saved values in one string.
 */
package com.ixrera.trucks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixrera.JobTest;
import com.ixrera.R;
import com.ixrera.StubServer;
import com.ixrera.activity.*;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class TruckTest extends JobTest {
	private static final int LIST = R.id.truck_listview;

	/** a pull as the library reports it to the screen's listener */
	static void pull(android.app.Activity a, int id, boolean up) {
		PullToRefreshListView p = (PullToRefreshListView) a.findViewById(id);
		OnRefreshListener2<ListView> l = ReflectionHelpers.getField(p, "mOnRefreshListener2");
		if (up)
			l.onPullUpToRefresh(p);
		else
			l.onPullDownToRefresh(p);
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
		// Nine more trucks take the list past one page of 10; after the pull-up, row 11 is
		// 沪C10008, the last one added.
		for (int i = 0; i < 9; i++)
			StubServer.get("/truck/addMyTruck.do", "uid", "1001", "truckLicenseNo", "沪C1000" + i);
		TruckListActivityEgt t = start(TruckListActivityEgt.class, null);
		ListView lv = list(t, LIST, 10);
		pull(t, LIST, true);
		assertTrue(tap(lv, 11).contains("沪C10008"));
		pull(t, LIST, false);
		list(t, LIST, 10);
		// as a picker (its picks are taken in HomeTest and the bill screens) it offers no 新增
		assertNotEquals(View.VISIBLE, start(TruckListActivityEgt.class, new Intent().putExtra("isSelect", true)).findViewById(R.id.base_right_tv).getVisibility());
	}

	@Test
	public void addTruckWithItsPickers() throws Exception {
		TruckAddEgt a = go(start(TruckListActivityEgt.class, null), R.id.base_right_tv);
		assertEquals("请完善信息", toastOf(a, R.id.mytruck_add_commit_btn));
		// Specification is picked per vehicle type, so it is refused until a type is chosen.
		assertEquals("请先选择车型", toastOf(a, R.id.mytruck_add_specification));
		click(a, R.id.mytruck_add_releasetype);
		((ListView) shadowOf(app()).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
		click(a, R.id.mytruck_add__choicecartype);
		choose(a, R.id.myturck_type_listview, 0);
		click(a, R.id.mytruck_add_specification);
		choose(a, R.id.myturck_type_listview, 1);
		// Each pair is a field and the row to pick; the master driver comes from the driver list,
		// and the sizes come from the shared base_list.
		for (int[] s : new int[][] { { R.id.mytruck_add_loadlimitweight, 1 }, { R.id.mytruck_add_lenght, 2 },
				{ R.id.mytruck_add_loadwidth, 1 }, { R.id.mytruck_add_loadheight, 0 }, { R.id.mytruck_add_masterdriver, 1 } }) {
			click(a, s[0]);
			choose(a, s[0] == R.id.mytruck_add_masterdriver ? R.id.driver_listview : R.id.base_list, s[1]);
		}
		// Choosing a photo that cannot be found produces this message.
		assertEquals("图片没有找到", lostPhoto(a, R.id.mytruck_add_drivingLicense));
		String licence = photo(a, R.id.mytruck_add_drivingLicense);
		for (int id : new int[] { R.id.mytruck_add_crossStrongInsuranceNo, R.id.mytruck_add_commercialInsuranceNo,
				R.id.mytruck_add_liabilityInsuranceNo, R.id.mytruck_add_roadLicenseNo, R.id.mytruck_add_trucklicenseno })
			type(a, id, "沪A12345");
		// Every number field is given 沪A12345, and that plate already belongs to a stored truck,
		// so the commit is refused.
		assertEquals("该车牌号已存在", toastOf(a, R.id.mytruck_add_commit_btn));
		type(a, R.id.mytruck_add_trucklicenseno, "浙A88888");
		click(a, R.id.mytruck_add_commit_btn);
		await(() -> a.isFinishing());
		// The stored type, specification, sizes and driver match the rows picked above.
		assertEquals("3 1 102 10.0 9.6 2.3 1.5 赵六",
				stored("浙A88888", "ownerType", "type", "specification", "loadWeight", "length", "width", "height"));
		// The stored drivingLicense path, fetched through viewImage, returns the same photo that
		// was uploaded.
		assertEquals(licence, StubServer.get("/image/viewImage.do", "path", record("trucks", "truckLicenseNo", "浙A88888").getString("drivingLicense")));
		assertTrue(tap(list(open(a), LIST), 3).contains("浙A88888"));
	}

	@Test
	public void editTruckFromDetails() throws Exception {
		TruckListActivityEgt list = start(TruckListActivityEgt.class, null);
		tap(list(list, LIST), 0);
		TruckAddEgt e = go(open(list), R.id.base_right_tv);
		assertEquals("沪A12345", text(e, R.id.mytruck_add_trucklicenseno));
		click(e, R.id.mytruck_add_loadheight);
		choose(e, R.id.base_list, 1);
		type(e, R.id.mytruck_add_remark, "已年检");
		click(e, R.id.mytruck_add_commit_btn);
		await(() -> e.isFinishing());
		assertEquals("2.2 已年检 0 张师傅", stored("沪A12345", "height", "remark", "ownerType"));
		// The list row shows the new height after a ×.
		assertTrue(tap(list(open(e), LIST), 0).contains("×2.2"));
	}

	@Test
	public void truckDetailsAndDelete() throws Exception {
		TruckListActivityEgt list = start(TruckListActivityEgt.class, null);
		tap(list(list, LIST), 2);
		TruckInformationEgt d = open(list);
		// The details screen shows the plate, vehicle type, load limit and master driver of truck
		// 苏E34567.
		assertEquals("苏E34567冷藏车5赵六", text(d, R.id.mytruck_details_trucklicenseno) + text(d, R.id.mytruck_details_cartype_tv)
				+ text(d, R.id.mytruck_details_loadlimitweight) + text(d, R.id.mytruck_details_masterdriver_tv));
		click(d, R.id.delete);
		await(() -> d.isFinishing());
		assertEquals("删除车辆成功", toast());
		assertNull(record("trucks", "truckLicenseNo", "苏E34567"));
		// After the delete, the reopened list has two rows.
		list(open(d), LIST, 2);
	}
}
