/*
 * Robolectric tests of the main screen MainActivityEgt. They cover sign-in, which re-sends itself
 * every minute until sign-out or until the screen is destroyed. They also cover what an incomplete
 * driver is sent to, truck binding, waybill lookup, the truck-trace screens, and the Found grid
 * for each role. home logs in and starts the screen into the field m, which the other tests then
 * use. idle61s moves the main looper just past one minute, and the tests watch for the repeated
 * sign-in through MyApp.location and the member records.
 */
package com.ixrera.trucks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.baidu.location.BDLocation;
import com.ixrera.JobTest;
import com.ixrera.MyApp;
import com.ixrera.R;
import com.ixrera.activity.*;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends JobTest {
	/**
	 * Set by home, and used by every test that calls it.
	 */
	private MainActivityEgt m;

	private void home(String uid, int signIn) {
		login(uid, 1, signIn);
		m = start(MainActivityEgt.class, null);
	}

	/**
	 * Returns one field of the member record as a string, for example "1" or "0" for signIn.
	 */
	private static String member(String uid, String field) throws Exception {
		return record("members", "uid", uid).getString(field);
	}

	/**
	 * 61 seconds is just past the one-minute repeat, so at most one timed sign-in falls inside the
	 * window.
	 */
	private static void idle61s() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
	}

	@Test
	public void signInWithLocationRepeatsEachMinuteUntilSignOut() throws Exception {
		at(31.25, 0, null);
		home("1001", 0);
		click(m, R.id.home_sign_in);
		await(() -> m.findViewById(R.id.home_sign_out).isEnabled());
		assertEquals("1 31.25", member("1001", "signIn") + " " + member("1001", "lat"));
		at(31.5, 0, null);
		m.findViewById(R.id.home_sign_out).setEnabled(false); // enabled again by the answer to the re-sent sign-in
		idle61s();
		// The button is enabled again only if the timed sign-in sent the new latitude, 31.5.
		await(() -> m.findViewById(R.id.home_sign_out).isEnabled());
		assertEquals("31.5", member("1001", "lat"));
		click(m, R.id.home_sign_out);
		await(() -> m.findViewById(R.id.home_sign_in).isEnabled());
		assertEquals("0", member("1001", "signIn"));
		MyApp.location = new BDLocation() { // the timer's next sign-in, if any, reads the fix
			public double getLatitude() {
				throw new AssertionError("signed in again after the sign-out");
			}
		};
		// If the timer were still running, reading the latitude would throw and fail the test;
		// otherwise nothing happens and the test passes.
		idle61s();
	}

	@Test
	public void leavingTheMainScreenEndsTheRepeatedSignIn() throws Exception {
		ActivityController<MainActivityEgt> c = Robolectric.buildActivity(MainActivityEgt.class).setup();
		assertEquals("正在定位，请稍后再签到", toastOf(c.get(), R.id.home_sign_in)); // no fix yet
		at(31.25, 0, null);
		click(c.get(), R.id.home_sign_in);
		await(() -> c.get().findViewById(R.id.home_sign_out).isEnabled());
		c.pause().stop().destroy();
		MyApp.location = null; // the timer's next sign-in, if any, reads the fix
		// Nothing is asserted here, so the test passes as long as no timed sign-in runs after the
		// destroy.
		idle61s();
	}

	@Test
	public void incompleteDriverIsSentToCompleteDetailsThenSignsIn() throws Exception {
		home("1003", -1);
		// For an incomplete driver, each of these five controls starts a screen with type 2
		// instead of doing its own action.
		for (int id : new int[] { R.id.home_sign_out, R.id.home_bindtruckview_normal, R.id.home_bindcance, R.id.home_rebind,
				R.id.home_trucktrace_view }) {
			click(m, id);
			assertEquals(2, next(m).getIntExtra("type", 0));
		}
		((GridView) m.findViewById(R.id.found_grid)).performItemClick(null, 4, 4); // Found's 指派单
		assertEquals("DriverUpdateActivity", nextName(m));
		click(m, R.id.home_sign_in);
		DriverUpdateActivity d = open(m);
		assertTrue(ShadowToast.showedToast("请完善司机信息"));
		click(d, R.id.driver_update_commit);
		assertEquals("请完善信息", toast());
		type(d, R.id.driver_update_name, "李四");
		type(d, R.id.driver_update_identitynumber, "11010519491231002X");
		click(d, R.id.driver_update_commit);
		await(() -> d.isFinishing());
		// Completing the details leaves signIn at 0 both on the server and in the saved
		// preferences, where the default 9 would show a missing key; the truck stays 302.
		assertEquals("0 0 302", member("1003", "signIn") + " " + d.getInfoSp().getInt("signIn", 9) + " " + member("1003", "truckId"));
		at(30.6, 104.1, "成都");
		click(m, R.id.home_sign_in);
		await(() -> m.findViewById(R.id.home_sign_out).isEnabled());
		assertEquals("1", member("1003", "signIn"));
	}

	@Test
	public void bindRebindAndUnbindTruck() throws Exception {
		home("1001", 0);
		click(m, R.id.home_bindtruckview_normal);
		choose(m, R.id.truck_listview, 0);
		// Binding the first truck in the list gives 沪A12345, id 301.
		await(() -> "沪A12345".equals(text(m, R.id.home_truckNo)));
		assertEquals("301", member("1001", "truckId"));
		click(m, R.id.home_rebind);
		choose(m, R.id.truck_listview, 0); // 301 is bound now, so the bindable list starts with 303
		await(() -> "苏E34567".equals(text(m, R.id.home_truckNo)));
		assertEquals("303", member("1001", "truckId"));
		click(m, R.id.home_bindcance);
		await(() -> m.findViewById(R.id.home_bindtruckview_normal).getVisibility() == View.VISIBLE);
		// Unbinding stores an empty truckId.
		assertEquals("", member("1001", "truckId"));
	}

	@Test
	public void trackWaybillByNumber() throws Exception {
		home("1001", 0);
		click(m, R.id.home_select_btn);
		// Searching with an empty waybill number is refused with this toast.
		assertEquals("运单号不能为空", toast());
		type(m, R.id.home_waybillno_et, "YD20240302002");
		assertTrue(text(go(m, R.id.home_select_btn), R.id.screen_text).contains("嘉兴市嘉善县"));
	}

	@Test
	public void truckTrackingMapAndListOpenEachOther() throws Exception {
		home("1001", 0);
		click(m, R.id.home_trucktrace_view);
		click(m, R.id.home_trucktrace_view);
		// A second click arriving before the first has finished is refused with this toast.
		assertEquals("请勿重复点击", toast());
		HomeTruckTraceMapActivity map = open(m);
		await(() -> text(map, R.id.screen_text).contains("上海市黄浦区人民大道"));
		click(map, R.id.base_right_tv);
		HomeTruckTraceListActivity list = open(map);
		assertTrue(tap(list(list, R.id.fragment_listview), 1).contains("苏E34567"));
		click(list, R.id.base_right_tv);
		assertEquals("HomeTruckTraceMapActivity", nextName(list));
		// Going from the list back to the map finishes both the old map and the list.
		assertTrue(map.isFinishing() && list.isFinishing());
	}

	@Test
	public void foundGridOfEachRoleOpensItsScreens() throws Exception {
		home("1001", 0);
		GridView g = (GridView) m.findViewById(R.id.found_grid);
		String opened = "";
		// Each broadcast switches the grid to one role. After the idle lets the receiver run,
		// every item is clicked in turn and the name of each screen it opens is recorded; that
		// gives three items for role 3, five for role 1 and eight for role 2.
		for (int role : new int[] { 3, 1, 2 }) {
			m.sendBroadcast(new Intent(MainActivityEgt.ACTION_ACTIVITYCHANG).putExtra("type", role));
			shadowOf(Looper.getMainLooper()).idle();
			for (int i = 0; i < g.getCount(); i++) {
				g.performItemClick(null, i, i);
				opened += nextName(m) + " ";
			}
			opened += "| ";
		}
		assertEquals("ShipperOrderListActivity ShipperExceptionOrderListActivity ShipperKpiActivity | KPIActivity FeeBalanceActivity "
				+ "WaybillShortBargeActivity WaybillActivity AssignedBillActivity | TruckListActivityEgt DriverListActivityEgt "
				+ "SchedulingActivity KPIActivity FeeBalanceActivity WillLadOrderListActivity WaybillShortBargeActivity WaybillActivity | ", opened);
		click(m, R.id.home_normaluser_trucktrace);
		assertEquals("HomeTruckTraceMapActivity", nextName(m));
	}
}
