package com.ixrera.account;

import static com.ixrera.account.AccountTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrera.R;
import com.ixrera.StubServer;
import com.ixrera.activity.*;
import com.ixrera.google.zxing.CaptureActivity;
import com.ixrera.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.security.Permission;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
	@Before
	public void up() throws Exception {
		StubServer.start();
		info().edit().putString("uid", "1001").putString("userName", "13800000001").putInt("isLogin", 5).putInt("role", 1).commit();
	}

	@After
	public void down() {
		StubServer.stop();
	}

	/** the view shows (rounded, loaded for it) the picture the server holds under path */
	static void assertShows(ImageView v, String path) throws Exception {
		String url = Util.getImgUrl(path) + "_";
		StubServer.await(() -> String.valueOf(v.getDrawable()).contains("Rounded")
				&& ImageLoader.getInstance().getMemoryCache().keys().toString().contains(url));
	}

	static Intent next(Activity a, Class<?> c) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	/** runs r, which must end in System.exit, without ending the test run */
	static void exits(Runnable r) {
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException();
			}
		});
		assertThrows(SecurityException.class, r::run);
		System.setSecurityManager(null);
	}

	@Test
	public void profileShowsTheServersAvatarAndUploadsAPickedOne() throws Exception {
		InformationActivity i = open(InformationActivity.class, null);
		assertShows((ImageView) i.findViewById(R.id.information_head), "img/head1.png");
		i.findViewById(R.id.information_head).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo).performClick();
		IntentForResult pick = shadowOf(i).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		File f = new File(i.getCacheDir(), "me.png");
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", f);
		shadowOf(i).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		StubServer.await(() -> !member("13800000001", "photo").equals("img/head1.png"));
		assertShows((ImageView) open(InformationActivity.class, null).findViewById(R.id.information_head), member("13800000001", "photo"));
	}

	@Test
	public void moreTabShowsTheUserSwitchesRoleAndOpensItsEntries() throws Exception {
		MainActivityEgt m = open(MainActivityEgt.class, null);
		m.findViewById(R.id.egt_more_view).performClick();
		assertEquals("13800000001", ((TextView) m.findViewById(R.id.layout1_username)).getText().toString());
		assertShows((ImageView) m.findViewById(R.id.img_head), "img/head1.png");
		GridView found = (GridView) m.findViewById(R.id.found_grid);
		assertEquals(5, found.getAdapter().getCount());
		m.findViewById(R.id.layout1_nodriver).performClick();
		StubServer.await(() -> member("13800000001", "role").equals("2") && found.getAdapter().getCount() == 8);
		assertEquals(View.VISIBLE, m.findViewById(R.id.home_normaluser_contentview).getVisibility());
		assertEquals(2, info().getInt("role", 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.VISIBLE, m.findViewById(R.id.layout1_nodriverselect).getVisibility());
		assertEquals(View.GONE, m.findViewById(R.id.layout1_driverselect).getVisibility());

		m.findViewById(R.id.view_layout1_message).performClick();
		assertEquals(MessageCenterActivity.class.getName(), shadowOf(m).getNextStartedActivityForResult().intent.getComponent().getClassName());
		m.findViewById(R.id.view_layout1_set).performClick();
		Activity set = open(SetActivity.class, next(m, SetActivity.class));
		assertEquals("开关已经关闭", click(set, R.id.push_myslipswitch));
		assertEquals("开关已经开启", click(set, R.id.push_myslipswitch));
		m.findViewById(R.id.view_layout1_aboutme).performClick();
		Activity about = open(AboutmeActivity.class, next(m, AboutmeActivity.class));
		assertEquals("1.0版本", ((TextView) about.findViewById(R.id.version)).getText().toString());
		assertEquals("您的客户端当前已是最新版本 ，不需要更新！", click(about, R.id.update));
		StubServer.get("/_stub/version", "version", "1.1");
		about.findViewById(R.id.update).performClick();
		StubServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertDownloadsFromServer(about);
		m.findViewById(R.id.view_layout1_share).performClick();
		Intent send = shadowOf(m).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("ShareSDK for Android不仅集成简单"));

		m.findViewById(R.id.view_layout1_exit).performClick();
		Dialog exit = ShadowDialog.getLatestDialog();
		exit.findViewById(R.id.dialog_message_cancel).performClick();
		assertFalse(exit.isShowing() || m.isFinishing());
		m.findViewById(R.id.view_layout1_exit).performClick();
		exits(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_ok).performClick());
		assertTrue(m.isFinishing());
	}

	@Test
	public void mainShellSwitchesTabsScansAWaybillAndLeavesOnTheSecondBack() throws Exception {
		MainActivityEgt m = open(MainActivityEgt.class, null);
		ViewPager pager = (ViewPager) m.findViewById(R.id.egt_mian_viewpage);
		int[][] tabs = { { R.id.egt_settlement_view, R.drawable.h_sy_g, R.drawable.h_fx_b, R.drawable.h_zf_g },
				{ R.id.egt_more_view, R.drawable.h_sy_g, R.drawable.h_fx_g, R.drawable.h_zf_b },
				{ R.id.egt_home_view, R.drawable.h_sy_b, R.drawable.h_fx_g, R.drawable.h_zf_g } };
		int[] img = { R.id.img1, R.id.img2, R.id.img3 };
		for (int t = 0; t < 3; t++) {
			m.findViewById(tabs[t][0]).performClick();
			assertEquals((t + 1) % 3, pager.getCurrentItem());
			for (int k = 0; k < 3; k++)
				assertEquals(tabs[t][k + 1], shadowOf(m.findViewById(img[k]).getBackground()).getCreatedFromResId());
		}
		m.findViewById(R.id.base_right_tv).performClick();
		IntentForResult scan = shadowOf(m).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		shadowOf(m).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "YD20240302002"));
		TextView no = (TextView) open(WaybillDetailActivity.class, next(m, WaybillDetailActivity.class)).findViewById(R.id.waybill_detail_waibillno);
		StubServer.await(() -> no.getText().toString().contains("YD20240302002"));
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		m.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(m.isFinishing());
		exits(() -> m.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(m.isFinishing());
	}
}
