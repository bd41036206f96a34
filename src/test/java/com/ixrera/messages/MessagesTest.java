/*
 * Covers the push and message side: PushService's registration with the server's push endpoint,
 * storing, notifying and speaking a pushed message, reconnecting after the server goes away, and a
 * restarted service keeping one connection. It also covers MessageDb's upgrade from version 1, a
 * location fix reaching MyApp.location, and the message centre's refresh and delete modes. Push
 * registration is observed through the server's pushClients records. Retry timing is driven by
 * advancing the main looper's clock and by the service's count field.
 */
package com.ixrera.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixrera.JobTest;
import com.ixrera.MyApp;
import com.ixrera.R;
import com.ixrera.StubServer;
import com.ixrera.activity.MainActivityEgt;
import com.ixrera.activity.MessageCenterActivity;
import com.ixrera.service.PushService;
import com.ixrera.service.SppechService;
import com.ixrera.util.MessageDb;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTextToSpeech;

public class MessagesTest extends JobTest {
	private static final String PUSH = "com.ixrera.service.PushService", MOBILE = "13800000001";

	private static void awaitRegistered() throws Exception {
		// Registration is seen when the server's pushClients records mention the user's mobile
		// number.
		await(() -> StubServer.get("/_stub/records", "kind", "pushClients").contains(MOBILE));
	}

	@Test
	public void pushedMessageIsStoredNotifiedAndSpoken() throws Exception {
		start(MainActivityEgt.class, null);
		run(PushService.class, started(PUSH));
		awaitRegistered();
		// The admin path makes the server push a type-2 notice to this account.
		StubServer.get("/_stub/push", "account", MOBILE, "type", "2", "title", "通知", "msg", "您有新的运单");
		MessageDb db = MessageDb.getInstace(app());
		await(() -> db.findbyMsgStatus(2, MOBILE).size() == 1);
		assertEquals("通知", db.findbyMsgStatus(2, MOBILE).get(0).getTitle());
		// The server logs an acknowledgement once the client has confirmed the message.
		await(() -> record("pushLog", "acked", "true") != null);
		Notification n = shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
		assertEquals("您有新的运单", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		run(SppechService.class, started("com.ixrera.service.SppechService"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("您有新的运单", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
	}

	@Test
	public void lostConnectionIsRetriedAgainAndAgain() throws Exception {
		Intent intent = new Intent(PUSH).setPackage(app().getPackageName());
		// This service is created and destroyed before the real one starts, so the real one starts
		// as a later instance.
		Robolectric.buildService(PushService.class, intent).create().destroy(); // 之前停止过的服务
		ServiceController<PushService> push = run(PushService.class, intent);
		awaitRegistered();
		// 断线：服务重新启动；服务器仍不在时连接失败，10秒后再连
		StubServer.stop();
		push.withIntent(started(PUSH)).startCommand(0, 2);
		await(() -> (int) getField(push.get(), "count") == 2); // the failed connect has scheduled the next one
		StubServer.start();
		// Ten seconds of looper time let the scheduled reconnect run now that the server is back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		awaitRegistered();
		// 重连之后再断线，仍会重连
		StubServer.stop();
		// The restart intent is built while the server is down; the server is up again before the
		// start command arrives, so this reconnect should succeed.
		Intent again = started(PUSH);
		StubServer.start();
		push.withIntent(again).startCommand(0, 3);
		awaitRegistered();
	}

	@Test
	public void restartedServiceKeepsOneConnection() throws Exception {
		Intent intent = new Intent(PUSH).setPackage(app().getPackageName());
		StubServer.stop();
		ServiceController<PushService> old = run(PushService.class, intent);
		await(() -> (int) getField(old.get(), "count") == 2); // 连接失败，10秒后再连；其间服务停止
		old.destroy();
		StubServer.start();
		ServiceController<PushService> push = run(PushService.class, intent);
		awaitRegistered();
		// The second start replaces the connection: the server then holds 2 client records, only
		// one of them connected.
		push.startCommand(0, 2); // 再次启动：旧连接断开
		await(() -> records("pushClients").size() == 2 && records("pushClients", "connected", "true").size() == 1);
		// Past the 10 s retry delay, the destroyed service must not have opened a connection.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(getField(old.get(), "socketIOClient")); // 停止的服务不再重连
	}

	/** a database of version 1 (same table) is upgraded and keeps its messages */
	@Test
	public void version1MessagesStayAfterUpgrade() {
		// Writes a version-1 database by hand, with the MessageTable layout and one status-2
		// notice, before MessageDb first opens it.
		SQLiteDatabase v1 = app().openOrCreateDatabase("eroad.db", Context.MODE_PRIVATE, null);
		v1.execSQL("CREATE TABLE MessageTable (id INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL, user_name VARCHAR(50),"
				+ "msg_content VARCHAR(500),msg_title VARCHAR(500),msg_time VARCHAR(500),msg_status INTEGER,msg_type INTEGER)");
		v1.execSQL("INSERT INTO MessageTable (user_name, msg_title, msg_status, msg_type) VALUES (?, '通知', 2, 1)", new Object[] { MOBILE });
		v1.setVersion(1);
		v1.close();
		// Opening through MessageDb runs the upgrade; the notice must still be found for the user.
		assertEquals("通知", MessageDb.getInstace(app()).findbyMsgStatus(2, MOBILE).get(0).getTitle());
	}

	/** BbLocation's client hands a fix to MyApp.location (reset before each test) */
	@Test
	public void fixFromLocationManagerReachesMyApp() {
		start(MainActivityEgt.class, null);
		// The shadow LocationManager delivers a fix at latitude 29.56, longitude 106.55 with an
		// address string.
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix(29.56, 106.55, "重庆市渝中区"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("29.56 106.55 重庆市渝中区", MyApp.location.getLatitude() + " " + MyApp.location.getLongitude() + " " + MyApp.location.getAddrStr());
	}

	/** The text of row i's view (id), or null past the last row. */
	private static String row(ListView lv, int i, int id) {
		// The list's adapter is wrapped with header and footer views, so rows are counted and
		// built from the wrapped adapter.
		HeaderViewListAdapter a = (HeaderViewListAdapter) lv.getAdapter();
		View v = i < a.getWrappedAdapter().getCount() ? a.getWrappedAdapter().getView(i, null, lv).findViewById(id) : null;
		// Returns null when the row does not exist or the wanted child is hidden, for example the
		// delete label outside delete mode.
		return v == null || v.getVisibility() != View.VISIBLE ? null : ((TextView) v).getText().toString();
	}

	private static void drag(View v, float from, float to) {
		// Sends 42 events at x 100: a down at from, 40 moves spaced 1/40 of the way apart, and an
		// up at to (i 41 is capped at step 40).
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 41; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : i == 41 ? MotionEvent.ACTION_UP
					: MotionEvent.ACTION_MOVE, 100, from + (to - from) * Math.min(i, 40) / 40, 0));
	}

	@Test
	public void messageCentreListsRefreshesAndDeletes() {
		MessageDb db = MessageDb.getInstace(app());
		db.saveMsg("运单YD1已派发", 1, "派单", "2024-03-01 08:00:00");
		db.saveMsg("请检查车辆", 2, "通知", "2024-03-01 09:00:00");
		MessageCenterActivity a = start(MessageCenterActivity.class, null);
		PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.fragment_listview);
		ListView lv = ptr.getRefreshableView();
		assertEquals("运单YD1已派发", row(lv, 0, R.id.adapter_message_details));
		// Only messages saved with 1 as the second argument are listed, so the status-2 notice
		// does not appear.
		assertEquals(null, row(lv, 1, R.id.adapter_message_details));
		// 下拉刷新：一秒后重读数据库；上拉：结束刷新
		db.saveMsg("运单YD2已派发", 1, "派单", "2024-03-02 08:00:00");
		// A 400-pixel drag down starts a refresh; two seconds of looper time cover its one-second
		// reload.
		drag(ptr, 0, 400);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("运单YD2已派发", row(lv, 1, R.id.adapter_message_details));
		assertFalse(ptr.isRefreshing());
		drag(ptr, 400, 0);
		// Dragging back up switches the list to pull-from-end mode, which ends without a refresh.
		assertEquals(Mode.PULL_FROM_END, ptr.getCurrentMode());
		assertFalse(ptr.isRefreshing());
		// 正常模式下点击不删除；删除模式下点击删除该条
		lv.performItemClick(null, 1, 0);
		TextView right = (TextView) a.findViewById(R.id.base_right_tv);
		right.performClick();
		assertEquals("删除", row(lv, 0, R.id.adapter_message_delete));
		// In delete mode the same click removes the first message, so YD2 moves up and one
		// status-1 message stays in the database.
		lv.performItemClick(null, 1, 0);
		assertEquals("运单YD2已派发", row(lv, 0, R.id.adapter_message_details));
		assertEquals(null, row(lv, 1, R.id.adapter_message_details));
		assertEquals(1, db.findbyMsgStatus(1, MOBILE).size());
		right.performClick();
		// Pressing the right button again leaves delete mode, and the delete label is hidden.
		assertEquals(null, row(lv, 0, R.id.adapter_message_delete));
	}
}
