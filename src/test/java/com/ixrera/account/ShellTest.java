/*
 * Exercises the main shell and the profile screens for the default user 13800000001: loading and
 * uploading the avatar, the More tab and its role switch, settings, about and update check,
 * sharing and exit, tab switching, waybill scanning, and leaving with a double back press.
 * assertShows waits until a view shows the server's picture through the image loader. exits
 * temporarily installs a security manager so that a System.exit call throws instead of ending the
 * JVM, then removes it again. Server state is checked through AccountTest's member.
 */
package com.ixrera.account;

import static com.ixrera.account.AccountTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixrera.JobTest;
import com.ixrera.R;
import com.ixrera.StubServer;
import com.ixrera.activity.*;
import com.ixrera.google.zxing.CaptureActivity;
import com.ixrera.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

public class ShellTest extends JobTest {
	/** the view shows (rounded, loaded for it) the picture the server holds under path */
	static void assertShows(ImageView v, String path) throws Exception {
		// Universal Image Loader keys its memory cache by the image URI followed by "_" and the
		// target size, so this prefix identifies an entry loaded for some view size.
		String url = Util.getImgUrl(path) + "_";
		// The drawable's string must name a rounded drawable, and the URL must be in the cache;
		// both together show the picture was loaded and displayed rounded.
		await(() -> String.valueOf(v.getDrawable()).contains("Rounded") && ImageLoader.getInstance().getMemoryCache().keys().toString().contains(url));
	}

	/** runs r, which must end in System.exit, without ending the test run */
	static void exits(Runnable r) {
		// checkPermission permits everything so that the test can keep running; only exit is
		// refused, by throwing SecurityException.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException();
			}
		});
		try {
			assertThrows(SecurityException.class, r::run);
		} finally {
			// Restored in finally so that a failed assertion does not leave exits blocked for
			// later tests.
			System.setSecurityManager(null);
		}
	}

	@Test
	public void profileShowsTheServersAvatarAndUploadsAPickedOne() throws Exception {
		InformationActivity i = start(InformationActivity.class, null);
		assertShows((ImageView) i.findViewById(R.id.information_head), "img/head1.png");
		photo(i, R.id.information_head);
		// The upload is confirmed by the server's photo path moving away from the initial one.
		await(() -> !member("13800000001", "photo").equals("img/head1.png"));
		// A new profile screen must load the uploaded picture from the server.
		assertShows((ImageView) start(InformationActivity.class, null).findViewById(R.id.information_head), member("13800000001", "photo"));
		String picked = member("13800000001", "photo");
		shot(i, R.id.information_head);
		await(() -> !member("13800000001", "photo").equals(picked));
		String shotOne = member("13800000001", "photo"); // the app ended while the camera was open: the screen comes back from its state
		Bundle saved = new Bundle();
		// The activity's state is saved through reflection, as the system would do before ending
		// the process.
		ReflectionHelpers.callInstanceMethod(Activity.class, i, "onSaveInstanceState", ReflectionHelpers.ClassParameter.from(Bundle.class, saved));
		// Clearing the static temp file name mimics a restarted process, so the camera result can
		// only be matched to its file through the saved state.
		ReflectionHelpers.setStaticField(InformationActivity.class, "localTempImageFileName", "");
		// A new screen restored from that bundle receives the camera result (request code 6); the
		// photo still changes, so the name survived in the state.
		shadowOf(Robolectric.buildActivity(InformationActivity.class).setup(saved).get()).callOnActivityResult(6, Activity.RESULT_OK, new Intent());
		await(() -> !member("13800000001", "photo").equals(shotOne));
		assertEquals("图片没有找到", lostPhoto(i, R.id.information_head));
	}

	@Test
	public void moreTabShowsTheUserSwitchesRoleAndOpensItsEntries() throws Exception {
		MainActivityEgt m = start(MainActivityEgt.class, null);
		click(m, R.id.egt_more_view);
		assertEquals("13800000001", text(m, R.id.layout1_username));
		assertShows((ImageView) m.findViewById(R.id.img_head), "img/head1.png");
		GridView found = (GridView) m.findViewById(R.id.found_grid);
		// Five entries are shown for the starting role; the switch below to role 2 must give 8,
		// and the switch to role 3 must give 3.
		assertEquals(5, found.getAdapter().getCount());
		click(m, R.id.layout1_nodriver);
		await(() -> member("13800000001", "role").equals("2") && found.getAdapter().getCount() == 8);
		assertEquals(View.VISIBLE, m.findViewById(R.id.home_normaluser_contentview).getVisibility());
		assertEquals(2, info().getInt("role", 0));
		// Two seconds of looper time let the delayed update of the role selectors run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.VISIBLE, m.findViewById(R.id.layout1_nodriverselect).getVisibility());
		assertEquals(View.GONE, m.findViewById(R.id.layout1_driverselect).getVisibility());
		click(m, R.id.layout1_shipper);
		await(() -> member("13800000001", "role").equals("3") && found.getAdapter().getCount() == 3);
		assertEquals(3, info().getInt("role", 0));

		click(m, R.id.view_layout1_message);
		assertEquals(MessageCenterActivity.class.getName(), shadowOf(m).getNextStartedActivityForResult().intent.getComponent().getClassName());
		SetActivity set = go(m, R.id.view_layout1_set);
		assertEquals("开关已经关闭", toastOf(set, R.id.push_myslipswitch));
		assertEquals("开关已经开启", toastOf(set, R.id.push_myslipswitch));
		AboutmeActivity about = go(m, R.id.view_layout1_aboutme);
		assertEquals("1.0版本", text(about, R.id.version));
		assertEquals("您的客户端当前已是最新版本 ，不需要更新！", toastOf(about, R.id.update));
		for (String v : new String[] { "1.0.1", "1.1" }) { // newer by any segment
			// The dialog record is reset on each pass, so the await only sees a dialog raised by
			// this version.
			ShadowAlertDialog.reset();
			StubServer.get("/_stub/version", "version", v);
			click(about, R.id.update);
			await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		}
		click(m, R.id.view_layout1_share);
		// Sharing starts a chooser whose EXTRA_INTENT carries the text that is sent.
		Intent send = next(m).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("ShareSDK for Android不仅集成简单"));

		click(m, R.id.view_layout1_exit);
		Dialog exit = ShadowDialog.getLatestDialog();
		exit.findViewById(R.id.dialog_message_cancel).performClick();
		// Cancel must close the dialog and leave the activity running.
		assertFalse(exit.isShowing() || m.isFinishing());
		click(m, R.id.view_layout1_exit);
		// OK ends in System.exit, which exits turns into an exception that the test expects.
		exits(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_ok).performClick());
		assertTrue(m.isFinishing());

		login("1003", 2, -1); // an ordinary user whose driver details are incomplete switches back to driver
		MainActivityEgt o = start(MainActivityEgt.class, null);
		click(o, R.id.egt_more_view);
		click(o, R.id.layout1_driver);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("DriverUpdateActivity", nextName(o));
	}

	@Test
	public void mainShellSwitchesTabsScansAWaybillAndLeavesOnTheSecondBack() throws Exception {
		MainActivityEgt m = start(MainActivityEgt.class, null);
		ViewPager pager = (ViewPager) m.findViewById(R.id.egt_mian_viewpage);
		// Each row gives the tab to click, then the expected backgrounds of img1 to img3, where
		// the _b image marks the selected tab.
		int[][] tabs = { { R.id.egt_settlement_view, R.drawable.h_sy_g, R.drawable.h_fx_b, R.drawable.h_zf_g },
				{ R.id.egt_more_view, R.drawable.h_sy_g, R.drawable.h_fx_g, R.drawable.h_zf_b },
				{ R.id.egt_home_view, R.drawable.h_sy_b, R.drawable.h_fx_g, R.drawable.h_zf_g } };
		int[] img = { R.id.img1, R.id.img2, R.id.img3 };
		for (int t = 0; t < 3; t++) {
			click(m, tabs[t][0]);
			// Clicking tab t shows page (t+1)%3: settlement gives page 1, more gives page 2, home
			// gives page 0.
			assertEquals((t + 1) % 3, pager.getCurrentItem());
			for (int k = 0; k < 3; k++)
				assertEquals(tabs[t][k + 1], shadowOf(m.findViewById(img[k]).getBackground()).getCreatedFromResId());
		}
		click(m, R.id.base_right_tv);
		IntentForResult scan = shadowOf(m).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		// The scanner's result extra carries a waybill number, which the shell opens in the
		// waybill detail screen.
		shadowOf(m).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "YD20240302002"));
		WaybillDetailActivity w = open(m);
		await(() -> text(w, R.id.waybill_detail_waibillno).contains("YD20240302002"));
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only warns with a toast; the second, inside exits, must call
		// System.exit.
		m.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", toast());
		assertFalse(m.isFinishing());
		exits(() -> m.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(m.isFinishing());
	}
}
