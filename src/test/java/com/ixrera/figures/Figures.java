package com.ixrera.figures;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixrera.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the figures tests: the stand-in, a logged-in member, lists and screen text. */
@RunWith(RobolectricTestRunner.class)
public abstract class Figures {
	@Before
	public void up() throws Exception {
		StubServer.start();
	}

	@After
	public void down() {
		StubServer.stop();
	}

	/** prefs "info" as LoginActivityEgt writes them */
	static void login(String uid, int role) {
		RuntimeEnvironment.getApplication().getSharedPreferences("info", Context.MODE_PRIVATE).edit().putString("uid", uid)
				.putInt("isLogin", 5).putInt("role", role).commit();
	}

	/** the server's records of a collection for one member */
	static JSONArray records(String kind, String uid) throws Exception {
		JSONArray all = JSON.parseObject(StubServer.get("/_stub/records", "kind", kind)).getJSONArray("data"), out = new JSONArray();
		for (int i = 0; i < all.size(); i++)
			if (uid.equals(all.getJSONObject(i).getString("uid")))
				out.add(all.get(i));
		return out;
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Intent intent) throws Exception {
		return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
	}

	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/** clicks a view, runs what it posts, and returns the screen it starts */
	static Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return next(a);
	}

	static ListView list(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** rows of a pull-to-refresh list (its adapter behind the header), once there are n */
	static int rows(final ListView lv, final int n) throws Exception {
		StubServer.await(() -> data(lv).getCount() == n);
		return n;
	}

	static android.widget.Adapter data(ListView lv) {
		return lv.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter() : lv.getAdapter();
	}

	/** the text of row i */
	static String row(ListView lv, int i) {
		return text(data(lv).getView(i, null, lv));
	}

	/** taps row i (the list's header comes first) and returns the screen it starts */
	static Intent tap(Activity a, AdapterView<?> lv, int i) {
		int p = i + (lv instanceof ListView ? ((ListView) lv).getHeaderViewsCount() : 0);
		lv.performItemClick(null, p, p);
		return next(a);
	}

	/** all the text a view shows */
	static String text(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return "";
		if (v instanceof TextView)
			return ((TextView) v).getText() + "\n";
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				sb.append(text(((ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}
}
