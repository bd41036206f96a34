package com.ixrera.messages;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ixrera.StubServer;
import com.ixrera.service.LadBillTraceService;
import com.ixrera.service.WaybillTraceService;
import com.ixrera.util.BbLocation;
import com.ixrera.util.MessageDb;
import com.ixrera.util.MyDbHelper;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

final class Kit {
	static final String MOBILE = "13800000001";

	/** Robolectric keeps the app's statics from test to test (new Application each time): reset them; 1001 logged in. */
	static Application fresh() throws Exception {
		set(MessageDb.class, "md", null);
		set(MyDbHelper.class, "mdh", null);
		set(BbLocation.class, "location", null);
		set(WaybillTraceService.class, "threadFlag", false);
		set(LadBillTraceService.class, "threadFlag", false);
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("info", Context.MODE_PRIVATE).edit().putString("uid", "1001").putString("userName", MOBILE)
				.putString("pushId", "push1001").putInt("isLogin", 5).putInt("role", 1).commit();
		return app;
	}

	private static void set(Class<?> c, String name, Object value) throws Exception {
		field(c, name).set(null, value);
	}

	static Object get(Object o, String name) throws Exception {
		return field(o.getClass(), name).get(o);
	}

	private static Field field(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** The next service started with that action (others skipped). */
	static Intent started(Application app, String action) throws Exception {
		Intent[] found = new Intent[1];
		StubServer.await(() -> {
			for (Intent i; found[0] == null && (i = shadowOf(app).getNextStartedService()) != null;)
				if (action.equals(i.getAction()))
					found[0] = i;
			return found[0] != null;
		});
		return found[0];
	}
}
