package com.ixrera.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.ixrera.R;
import com.ixrera.StubServer;
import com.ixrera.activity.*;
import com.ixrera.entity.Truck;
import com.ixrera.net.NetClient;

import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	@Before
	public void up() throws Exception {
		StubServer.start();
	}

	@After
	public void down() {
		StubServer.stop();
	}

	static <T extends Activity> T open(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/** clicks and returns the toast that follows, at once or once the server answers */
	static String click(Activity a, int id) throws Exception {
		ShadowToast.reset();
		a.findViewById(id).performClick();
		StubServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	static String sms(String mobile) throws Exception {
		StubServer.await(() -> StubServer.log.toString().contains("SMS " + mobile));
		String code = null;
		for (String l : StubServer.log)
			if (l.startsWith("SMS " + mobile))
				code = l.substring(l.lastIndexOf(' ') + 1);
		return code;
	}

	/** logs in on the login screen: the refusal's toast, or the next screen */
	static String login(Intent i, String mobile, String pwd) throws Exception {
		LoginActivityEgt a = open(LoginActivityEgt.class, i);
		type(a, R.id.mobile, mobile);
		type(a, R.id.pwd, pwd);
		ShadowToast.reset();
		a.findViewById(R.id.login).performClick();
		StubServer.await(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(a).peekNextStartedActivity() != null);
		String t = ShadowToast.getTextOfLatestToast();
		return t != null ? t : shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	static SharedPreferences info() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("info", 0);
	}

	/** a field of the server's member record */
	static String member(String mobile, String field) throws Exception {
		String all = StubServer.get("/_stub/records", "kind", "members");
		Matcher m = Pattern.compile("\"" + field + "\": \"?([^\",}]*)").matcher(all.substring(all.indexOf("\"" + mobile)));
		m.find();
		return m.group(1);
	}

	/** confirms the update dialog; the download handed to the DownloadManager is the stand-in's package */
	static void assertDownloadsFromServer(Activity a) throws Exception {
		ShadowToast.reset();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StubServer.await(() -> "正在后台下载新版本".equals(ShadowToast.getTextOfLatestToast()));
		DownloadManager dm = (DownloadManager) a.getApplicationContext().getSystemService(Activity.DOWNLOAD_SERVICE);
		String url = shadowOf(shadowOf(dm).getRequest(0)).getUri().toString();
		assertTrue(url.startsWith(NetClient.URL + "/member/downloadClientApp.do"));
		assertTrue(StubServer.get(url.substring(NetClient.URL.length())).startsWith("PK"));
	}

	@Test
	public void guideAndRoleChoiceLeadToLoginWhichChecksAndSavesTheSession() throws Exception {
		GuideActivity g = open(GuideActivity.class, null);
		for (int i = 0; i < 3; i++)
			g.findViewById(R.id.guide_btn).performClick();
		ChoiceRoleActivity c = open(ChoiceRoleActivity.class, shadowOf(g).getNextStartedActivity());
		c.findViewById(R.id.shipper).performClick();
		Intent toLogin = shadowOf(c).getNextStartedActivity();
		LoginActivityEgt a = open(LoginActivityEgt.class, toLogin);
		assertEquals("手机号不能为空", click(a, R.id.login));
		type(a, R.id.mobile, "13900000002");
		assertEquals("密码不能为空", click(a, R.id.login));
		assertEquals("密码错误", login(toLogin, "13900000002", "000000"));
		assertEquals(MainActivityEgt.class.getName(), login(toLogin, "13900000002", "123456"));
		assertEquals("1002 5 3 13900000002", info().getString("uid", "") + " " + info().getInt("isLogin", 0) + " "
				+ info().getInt("role", 0) + " " + info().getString("userName", ""));
	}

	@Test
	public void loginOffersTheServersNewerVersion() throws Exception {
		StubServer.get("/_stub/version", "version", "2");
		LoginActivityEgt a = open(LoginActivityEgt.class, null);
		StubServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertDownloadsFromServer(a);
	}

	@Test
	public void registerWithTheSmsCodeThenLogIn() throws Exception {
		RegisterActivityEgt r = open(RegisterActivityEgt.class, null);
		type(r, R.id.mobile, "13600000009");
		r.findViewById(R.id.getverfication).performClick();
		type(r, R.id.verfication, sms("13600000009"));
		r.findViewById(R.id.next).performClick();
		StubServer.await(() -> r.findViewById(R.id.repwd) != null);
		type(r, R.id.pwd, "abc123");
		type(r, R.id.repwd, "abc123");
		assertEquals("注册成功", click(r, R.id.finish));
		assertTrue(r.isFinishing());
		assertEquals(MainActivityEgt.class.getName(), login(null, "13600000009", "abc123"));
	}

	@Test
	public void forgotPasswordSetsANewOneWithTheSmsCode() throws Exception {
		LoginActivityEgt l = open(LoginActivityEgt.class, null);
		l.findViewById(R.id.login_forgetpwd).performClick();
		Intent fi = shadowOf(l).getNextStartedActivity();
		assertEquals(ForgetActivityEgt.class.getName(), fi.getComponent().getClassName());
		ForgetActivityEgt f = open(ForgetActivityEgt.class, fi);
		type(f, R.id.mobile, "13800000001");
		f.findViewById(R.id.getverfication).performClick();
		String code = sms("13800000001");
		type(f, R.id.verfication, code.equals("000000") ? "000001" : "000000");
		assertEquals("验证码错误", click(f, R.id.next));
		type(f, R.id.verfication, code);
		f.findViewById(R.id.next).performClick();
		StubServer.await(() -> f.findViewById(R.id.repwd) != null);
		assertEquals("重复密码不能为空", click(f, R.id.finish));
		type(f, R.id.repwd, "654321");
		assertEquals("密码不能为空", click(f, R.id.finish));
		type(f, R.id.pwd, "654321");
		assertEquals("修改密码成功", click(f, R.id.finish));
		assertEquals("密码错误", login(null, "13800000001", "123456"));
		assertEquals(MainActivityEgt.class.getName(), login(null, "13800000001", "654321"));
	}

	@Test
	public void changePasswordFromTheProfileChecksTheOldOne() throws Exception {
		info().edit().putString("uid", "1001").putInt("isLogin", 5).commit();
		InformationActivity i = open(InformationActivity.class, null);
		i.findViewById(R.id.information_modify).performClick();
		Activity m = open(ModifyPwdActivity.class, shadowOf(i).getNextStartedActivity());
		type(m, R.id.newpwd, "abcdef");
		type(m, R.id.confirmpwd, "abcdef");
		assertEquals("旧密码不能为空", click(m, R.id.finish));
		type(m, R.id.oldpwd, "111111");
		assertEquals("原密码错误", click(m, R.id.finish));
		type(m, R.id.oldpwd, "123456");
		assertEquals("修改密码成功", click(m, R.id.finish));
		assertEquals("abcdef", member("13800000001", "pwd"));
		assertEquals("abcdef", info().getString("userPwd", ""));
	}

	/** NetClient's rules that no account screen reaches: a list answer, a failed connection */
	@Test
	public void netClientAnswersOnTheMainThreadWithAListOrTheFailure() throws Exception {
		List<Object[]> got = new ArrayList<Object[]>();
		NetClient c = new NetClient((s, r, o) -> got.add(new Object[] { s, o, Looper.myLooper() == Looper.getMainLooper() }),
				RuntimeEnvironment.getApplication());
		c.reqListTruck("1001", 1);
		StubServer.await(() -> got.size() == 1);
		Truck t = ((List<Truck>) got.get(0)[1]).get(0);
		assertTrue(StubServer.get("/_stub/records", "kind", "trucks").contains("\"" + t.getTruckLicenseNo() + "\""));
		NetClient.URL = "http://127.0.0.1:1";
		c.reqListTruck("1001", 1);
		StubServer.await(() -> got.size() == 2);
		assertEquals(Arrays.asList(200, true, -1, "网络连接失败", true), Arrays.asList(got.get(0)[0], got.get(0)[2], got.get(1)[0], got.get(1)[1], got.get(1)[2]));
	}
}
