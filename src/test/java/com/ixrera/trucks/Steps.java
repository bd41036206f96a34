package com.ixrera.trucks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import com.alibaba.fastjson.*;
import com.handmark.pulltorefresh.library.*;
import com.ixrera.StubServer;

import java.util.concurrent.Callable;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Steps of the trucks-area tests: a logged-in member on screens opened as the app opens them. */
public abstract class Steps {
	@Before
	public void up() throws Exception {
		StubServer.start();
	}

	@After
	public void down() {
		StubServer.stop();
	}

	/** the screen for a member logged in as LoginActivityEgt records it */
	static <T extends Activity> T start(Class<T> c, Intent i, String uid, int role, int signIn) {
		RuntimeEnvironment.getApplication().getSharedPreferences("info", 0).edit().putString("uid", uid).putInt("isLogin", 5)
				.putInt("role", role).putInt("signIn", signIn).commit();
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** the screen that a started last, created */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Activity a) throws Exception {
		Intent i = shadowOf(a).getNextStartedActivity();
		return (T) Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
	}

	/** the class name of the screen that a started last */
	static String next(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", "");
	}

	static void await(Callable<Boolean> c) throws Exception {
		StubServer.await(c);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static AdapterView<?> list(Activity a, int id) {
		View v = a.findViewById(id);
		return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (AdapterView<?>) v;
	}

	/** waits for row n of a list (a pull-to-refresh list's header is row 0), taps it, returns its item */
	static Object pick(Activity a, int id, int n) throws Exception {
		AdapterView<?> l = list(a, id);
		await(() -> l.getCount() > n && l.getItemAtPosition(n) != null);
		l.performItemClick(null, n, 0);
		return l.getItemAtPosition(n);
	}

	/** picks row n on the picker that a started and hands its result back to a */
	static void choose(Activity a, int id, int n) throws Exception {
		Activity p = open(a);
		pick(p, id, n);
		shadowOf(a).receiveResult(p.getIntent(), shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
	}

	/** data rows of a pull-to-refresh list (less its loading header and footer) */
	static int rows(Activity a, int id) {
		return list(a, id).getCount() - 2;
	}

	/** a pull as the library reports it to the screen's listener */
	static void pull(Activity a, int id, boolean up) {
		PullToRefreshListView p = (PullToRefreshListView) a.findViewById(id);
		PullToRefreshBase.OnRefreshListener2<ListView> l = ReflectionHelpers.getField(p, "mOnRefreshListener2");
		if (up)
			l.onPullUpToRefresh(p);
		else
			l.onPullDownToRefresh(p);
	}

	/** the server's record of a kind whose field has the value, or null */
	static JSONObject record(String kind, String field, String value) throws Exception {
		for (Object o : JSON.parseObject(StubServer.get("/_stub/records", "kind", kind)).getJSONArray("data"))
			if (value.equals(((JSONObject) o).getString(field)))
				return (JSONObject) o;
		return null;
	}
}
