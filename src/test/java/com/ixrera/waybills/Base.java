package com.ixrera.waybills;

import static com.ixrera.StubServer.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.location.Location;
import android.os.*;
import android.widget.*;

import com.baidu.location.BDLocation;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixrera.*;
import com.ixrera.service.WaybillTraceService;

import java.lang.reflect.Field;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** the logged-in driver 1001 against a fresh stand-in, and the steps the tests share */
public abstract class Base {
	@Before
	public void up() throws Exception {
		StubServer.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("info", Context.MODE_PRIVATE).edit()
				.putString("uid", "1001").putString("userName", "13800000001").putInt("isLogin", 5).commit();
	}

	@After
	public void down() {
		StubServer.stop();
	}

	static String records(String kind) throws Exception { return StubServer.get("/_stub/records", "kind", kind); }

	/** the part of a record up to its first nested list: the fields that come before */
	static String record(String kind, String key) throws Exception {
		String r = records(kind);
		r = r.substring(r.indexOf(key));
		return r.substring(0, r.indexOf('}'));
	}

	static String toast() { return ShadowToast.getTextOfLatestToast(); }

	static <T extends Activity> T start(Class<T> c, Intent i) { return Robolectric.buildActivity(c, i).setup().get(); }

	static void click(Activity a, int id) { a.findViewById(id).performClick(); }

	static void type(Activity a, int id, String s) { ((EditText) a.findViewById(id)).setText(s); }

	static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

	/** the list once the server's n rows are in it */
	static ListView list(Activity a, int id, final int n) throws Exception {
		final ListView lv = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
		await(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == n);
		return lv;
	}

	/** taps data row i (the pull-to-refresh header comes first) */
	static void tap(ListView lv, int i) { lv.performItemClick(lv.getAdapter().getView(i + 1, null, lv), i + 1, i + 1); }

	/** the screen the caller started last */
	static <T extends Activity> T next(Activity caller, Class<T> c) { return start(c, shadowOf(caller).getNextStartedActivity()); }

	/** on a device extras are parcelled, so each screen gets its own copy */
	static Intent parcel(Intent i) {
		Parcel p = Parcel.obtain();
		i.writeToParcel(p, 0);
		p.setDataPosition(0);
		return Intent.CREATOR.createFromParcel(p);
	}

	static void at(double lat, double lng) {
		Location l = new Location("gps");
		l.setLatitude(lat);
		l.setLongitude(lng);
		MyApp.location = new BDLocation(l);
	}

	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** pulls the list (r) and waits for the page it asked for */
	static void paged(Object screen, Runnable r) throws Exception {
		Object before = field(screen, "baseDatas");
		r.run();
		await(() -> field(screen, "baseDatas") != before);
	}

	/** runs the started trace service, has it report once (its thread sleeps a minute between reports), stops it */
	static void traceOnce(Intent started) throws Exception {
		ServiceController<WaybillTraceService> c = Robolectric.buildService(WaybillTraceService.class, started).create().startCommand(0, 1);
		final WaybillTraceService s = c.get();
		await(() -> field(s, "thread") != null && (Double) field(s, "latitude") != 0);
		((Handler) field(s, "handler")).sendEmptyMessage(101);
		c.destroy();
		((Thread) field(s, "thread")).interrupt();
	}
}
