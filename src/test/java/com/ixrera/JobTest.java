package com.ixrera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.database.MatrixCursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixrera.service.LadBillTraceService;
import com.ixrera.service.WaybillTraceService;
import com.ixrera.util.BbLocation;
import com.ixrera.util.MessageDb;
import com.ixrera.util.MyDbHelper;
import com.ixrera.util.Util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** What the job tests share: a fresh stand-in and app state for each test, driver 1001 logged in, and the steps on screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
	private static final List<ServiceController<?>> services = new ArrayList<ServiceController<?>>();

	public interface Act {
		void on(Activity screen) throws Exception;
	}

	@Before
	public void up() throws Exception {
		// each test gets a new Application, but the app's statics stay from the last test
		ReflectionHelpers.setStaticField(MessageDb.class, "md", null);
		ReflectionHelpers.setStaticField(MyDbHelper.class, "mdh", null);
		ReflectionHelpers.setStaticField(BbLocation.class, "location", null);
		ReflectionHelpers.setStaticField(WaybillTraceService.class, "threadFlag", false);
		ReflectionHelpers.setStaticField(LadBillTraceService.class, "threadFlag", false);
		ReflectionHelpers.setStaticField(Util.class, "lastClickTime", 0L);
		MyApp.location = null;
		StubServer.start();
		login("1001", 1, 0);
	}

	@After
	public void down() throws Exception {
		StubServer.stop();
		for (ServiceController<?> s : services) {
			s.destroy();
			Thread t = ReflectionHelpers.hasField(s.get().getClass(), "thread") ? ReflectionHelpers.getField(s.get(), "thread") : null;
			if (t != null)
				t.interrupt(); // a trace thread would otherwise report into a later test after its minute's sleep
		}
		services.clear();
	}

	/** prefs "info" as LoginActivityEgt writes them for a member of stubs/server/data.json */
	protected static void login(String uid, int role, int signIn) {
		String mobile = uid.equals("1002") ? "13900000002" : uid.equals("1003") ? "13700000003" : "13800000001";
		info().edit().clear().putString("uid", uid).putString("userName", mobile).putString("pushId", "push" + uid).putInt("isLogin", 5)
				.putInt("role", role).putInt("signIn", signIn).commit();
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	protected static SharedPreferences info() {
		return app().getSharedPreferences("info", Context.MODE_PRIVATE);
	}

	protected static void await(Callable<Boolean> condition) throws Exception {
		StubServer.await(condition);
	}

	protected static <T extends Activity> T start(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	protected static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/** the simple class name of the screen that a started last */
	protected static String nextName(Activity a) {
		return next(a).getComponent().getClassName().replaceAll(".*\\.", "");
	}

	/** the screen that a started last, created from its intent */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T open(Activity a) throws Exception {
		Intent i = next(a);
		return start((Class<T>) Class.forName(i.getComponent().getClassName()), i);
	}

	/** clicks a view and returns the screen it starts, at once or once the server answers (started screens are queued app-wide) */
	protected static <T extends Activity> T go(Activity a, int id) throws Exception {
		shadowOf(a).clearNextStartedActivities();
		click(a, id);
		await(() -> shadowOf(a).peekNextStartedActivity() != null);
		return open(a);
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** clicks and returns the toast that follows, at once or once the server answers */
	protected static String toastOf(Activity a, int id) throws Exception {
		ShadowToast.reset();
		click(a, id);
		await(() -> toast() != null);
		return toast();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** all the text a view shows */
	protected static String text(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return "";
		if (v instanceof TextView)
			return ((TextView) v).getText() + "\n";
		String s = "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			s += text(((ViewGroup) v).getChildAt(i));
		return s;
	}

	/** a screen's list (the list inside a pull-to-refresh list) */
	protected static ListView list(Activity a, int id) {
		shadowOf(Looper.getMainLooper()).idle(); // a tab's fragment comes in on the main looper
		View v = a.findViewById(id);
		return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
	}

	/** the list once it shows n rows */
	protected static ListView list(Activity a, int id, int n) throws Exception {
		ListView lv = list(a, id);
		await(() -> rows(lv) == n);
		return lv;
	}

	/** data rows, less a pull-to-refresh list's header and footer */
	protected static int rows(ListView lv) {
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** the text of data row i */
	protected static String row(ListView lv, int i) {
		return text(lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv));
	}

	/** taps data row i once it is there and returns its text */
	protected static String tap(ListView lv, int i) throws Exception {
		await(() -> rows(lv) > i);
		int p = i + lv.getHeaderViewsCount();
		View v = lv.getAdapter().getView(p, null, lv);
		lv.performItemClick(v, p, p);
		return text(v);
	}

	/** runs r (a pull, a reload) and returns the list's rows once the answer has changed its data */
	protected static int after(ListView lv, Runnable r) throws Exception {
		int[] n = { 0 };
		lv.getAdapter().registerDataSetObserver(new DataSetObserver() {
			public void onChanged() {
				n[0]++;
			}
		});
		r.run();
		await(() -> n[0] > 0);
		return rows(lv);
	}

	/** works the screen that a started for a result with act, and hands its result back to a */
	protected static void result(Activity a, Act act) throws Exception {
		Intent i = shadowOf(a).peekNextStartedActivity();
		Activity p = open(a);
		act.on(p);
		await(() -> p.isFinishing());
		shadowOf(a).receiveResult(i, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
	}

	/** picks data row i of list on the picker that a started */
	protected static void choose(Activity a, int list, int i) throws Exception {
		result(a, p -> tap(list(p, list), i));
	}

	/** clicks id, takes the photo dialog's gallery entry and hands back a small picture; returns its bytes as text */
	protected static String photo(Activity a, int id) throws Exception {
		File f = File.createTempFile("photo", ".png");
		f.deleteOnExit();
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", f);
		click(a, id);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo).performClick();
		shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	/** clicks id, takes the photo dialog's gallery entry and hands back a picture that its provider has no row for; returns the toast */
	protected static String lostPhoto(Activity a, int id) {
		ShadowContentResolver.registerProviderInternal("picked", new Media() {
			public Cursor query(Uri u, String[] p, String s, String[] g, String o) { return new MatrixCursor(p); }
		});
		ShadowToast.reset();
		click(a, id);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo).performClick();
		shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked/1")));
		return toast();
	}

	/** clicks id, takes the photo dialog's camera entry and "shoots" a small picture into the file the app names */
	protected static void shot(Activity a, int id) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(Media.class, "media");
		click(a, id);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pic).performClick();
		Intent camera = next(a);
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", Media.file);
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
	}

	/** the device's media provider, which a file:// camera output of an app before SDK 30 is scanned into */
	public static class Media extends ContentProvider {
		static File file;

		public Bundle call(String method, String path, Bundle extras) {
			file = new File(path);
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return b;
		}

		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/** the stand-in's records of a kind; with field and value, only those whose field has the value */
	protected static JSONArray records(String kind, String... where) throws Exception {
		JSONArray out = new JSONArray();
		for (Object o : JSON.parseObject(StubServer.get("/_stub/records", "kind", kind)).getJSONArray("data"))
			if (where.length == 0 || where[1].equals(((JSONObject) o).getString(where[0])))
				out.add(o);
		return out;
	}

	/** the first record of a kind whose field has the value, or null */
	protected static JSONObject record(String kind, String field, String value) throws Exception {
		JSONArray r = records(kind, field, value);
		return r.isEmpty() ? null : r.getJSONObject(0);
	}

	/** the code that the stand-in printed as "SMS key code" (key: a mobile, or "waybill" and its number) */
	protected static String sms(String key) throws Exception {
		await(() -> StubServer.log.toString().contains("SMS " + key + " "));
		String code = null;
		for (String l : StubServer.log)
			if (l.startsWith("SMS " + key + " "))
				code = l.substring(l.lastIndexOf(' ') + 1);
		return code;
	}

	/** a fix as the location client gives it */
	protected static Location fix(double lat, double lng, String address) {
		Location l = new Location("gps");
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setExtras(new Bundle());
		l.getExtras().putString("address", address);
		return l;
	}

	/** sets the app's current fix */
	protected static void at(double lat, double lng, String address) {
		MyApp.location = new BDLocation(fix(lat, lng, address));
	}

	/** the next service started with that action (others skipped) */
	protected static Intent started(String action) throws Exception {
		Intent[] found = new Intent[1];
		await(() -> {
			for (Intent i; found[0] == null && (i = shadowOf(app()).getNextStartedService()) != null;)
				if (action.equals(i.getAction()))
					found[0] = i;
			return found[0] != null;
		});
		return found[0];
	}

	/** creates and starts a service as the system would; it is stopped after the test */
	protected static <T extends Service> ServiceController<T> run(Class<T> c, Intent i) {
		ServiceController<T> s = Robolectric.buildService(c, i).create().startCommand(0, 1);
		services.add(s);
		return s;
	}
}
