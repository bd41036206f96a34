/*
 * Drives the account screens under Robolectric against the stub server: first run through guide
 * and role choice, login, registration, forgotten and changed passwords, the update offer, and
 * NetClient's callback contract. Each test types and clicks through JobTest helpers, then blocks
 * in await, which idles the main looper until a network answer has produced a toast, a started
 * activity or a view. Results are then checked in two places: the server's records, read through
 * record and member, and the "info" preferences returned by info(). login and member are static so
 * that ShellTest can reuse them.
 */
package com.ixrera.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Looper;

import com.ixrera.JobTest;
import com.ixrera.R;
import com.ixrera.StubServer;
import com.ixrera.activity.*;
import com.ixrera.entity.Truck;
import com.ixrera.net.NetClient;

import java.util.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends JobTest {
	/** logs in on the login screen: the refusal's toast, or the next screen */
	static String login(Intent i, String mobile, String pwd) throws Exception {
		// Starts a fresh login screen each call, so repeated logins in one test do not share field
		// contents.
		LoginActivityEgt a = start(LoginActivityEgt.class, i);
		type(a, R.id.mobile, mobile);
		type(a, R.id.pwd, pwd);
		// Old toasts and queued activity starts are cleared first; otherwise the await below could
		// be satisfied at once by something left over from an earlier step.
		ShadowToast.reset();
		shadowOf(a).clearNextStartedActivities();
		click(a, R.id.login);
		await(() -> toast() != null || shadowOf(a).peekNextStartedActivity() != null);
		// A toast wins over a started screen, so a refused login returns the message even if a
		// screen was also queued.
		return toast() != null ? toast() : nextName(a);
	}

	static String member(String mobile, String field) throws Exception {
		// Looks up the server's members record by mobile number and returns one field as a string;
		// role and pwd are compared as strings such as "2".
		return record("members", "mobile", mobile).getString(field);
	}

	/** confirms the update dialog: the DownloadManager is handed the server's package */
	static void assertDownloadsFromServer(Activity a) throws Exception {
		ShadowToast.reset();
		// Pressing the dialog's positive button must lead to the background-download toast before
		// the request is inspected.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> "正在后台下载新版本".equals(toast()));
		DownloadManager dm = (DownloadManager) a.getApplicationContext().getSystemService(Activity.DOWNLOAD_SERVICE);
		// The first request handed to DownloadManager must point at the current NetClient.URL
		// followed by the client download path, so the package comes from the running server.
		assertTrue(shadowOf(shadowOf(dm).getRequest(0)).getUri().toString().startsWith(NetClient.URL + "/member/downloadClientApp.do"));
	}

	@Test
	public void guideAndRoleChoiceLeadToLoginWhichChecksAndSavesTheSession() throws Exception {
		// Cleared preferences make the guide the first screen and leave no saved role.
		info().edit().clear().commit();
		GuideActivity g = start(GuideActivity.class, null);
		for (int i = 0; i < 3; i++)
			click(g, R.id.guide_btn);
		ChoiceRoleActivity c = open(g);
		click(c, R.id.shipper);
		Intent toLogin = next(c);
		LoginActivityEgt a = start(LoginActivityEgt.class, toLogin);
		// With both fields empty, the mobile-number check reports first; the password check only
		// shows once a number is typed.
		assertEquals("手机号不能为空", toastOf(a, R.id.login));
		type(a, R.id.mobile, "13900000002");
		assertEquals("密码不能为空", toastOf(a, R.id.login));
		assertEquals("密码错误", login(toLogin, "13900000002", "000000"));
		assertEquals("MainActivityEgt", login(toLogin, "13900000002", "123456"));
		// This login passes no intent, unlike the splash path; the check below still expects role
		// 3, which was taken from the earlier role choice.
		login(null, "13900000002", "123456"); // a later login (from the splash) keeps the chosen role
		// Expected: uid 1002, isLogin 5, role 3 (the shipper chosen above), and the mobile number
		// as userName.
		assertEquals("1002 5 3 13900000002", info().getString("uid", "") + " " + info().getInt("isLogin", 0) + " "
				+ info().getInt("role", 0) + " " + info().getString("userName", ""));
		assertFalse(info().contains("userPwd")); // the password is not kept on the device
	}

	@Test
	public void loginOffersTheServersNewerVersion() throws Exception {
		// The admin path raises the server's version to 2, so the login screen should offer an
		// update as soon as it starts.
		StubServer.get("/_stub/version", "version", "2");
		LoginActivityEgt a = start(LoginActivityEgt.class, null);
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertDownloadsFromServer(a);
	}

	@Test
	public void registerWithTheSmsCodeThenLogIn() throws Exception {
		RegisterActivityEgt r = start(RegisterActivityEgt.class, null);
		type(r, R.id.mobile, "13600000009");
		click(r, R.id.getverfication);
		// sms reads the code the server sent to this number.
		type(r, R.id.verfication, sms("13600000009"));
		click(r, R.id.next);
		// The second registration step is reached once its repeat-password field exists.
		await(() -> r.findViewById(R.id.repwd) != null);
		type(r, R.id.pwd, "abc123");
		type(r, R.id.repwd, "abc123");
		assertEquals("注册成功", toastOf(r, R.id.finish));
		assertTrue(r.isFinishing());
		assertEquals("MainActivityEgt", login(null, "13600000009", "abc123"));
	}

	@Test
	public void forgotPasswordSetsANewOneWithTheSmsCode() throws Exception {
		ForgetActivityEgt f = go(start(LoginActivityEgt.class, null), R.id.login_forgetpwd);
		type(f, R.id.mobile, "13800000001");
		click(f, R.id.getverfication);
		click(f, R.id.getverfication); // again before the answer: still one countdown, a second a step
		// Splitting the log on the SMS marker gives 3 parts only when the marker appears twice, so
		// both clicks reached the server; the label must also have started counting down from the
		// 110s.
		await(() -> StubServer.log.toString().split("SMS 13800000001 ").length == 3 && text(f, R.id.getverfication).startsWith("11"));
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("119秒可重发", text(f, R.id.getverfication));
		String code = sms("13800000001");
		// Picks a six-digit code that is sure to differ from the real one: 000001 if the real code
		// is 000000, otherwise 000000.
		type(f, R.id.verfication, code.equals("000000") ? "000001" : "000000");
		assertEquals("验证码错误", toastOf(f, R.id.next));
		type(f, R.id.verfication, code);
		click(f, R.id.next);
		await(() -> f.findViewById(R.id.repwd) != null);
		// The finish check looks at the repeated password before the new one, as the next two
		// messages show.
		assertEquals("重复密码不能为空", toastOf(f, R.id.finish));
		type(f, R.id.repwd, "654321");
		assertEquals("密码不能为空", toastOf(f, R.id.finish));
		type(f, R.id.pwd, "654321");
		assertEquals("修改密码成功", toastOf(f, R.id.finish));
		// The old password is refused after the change.
		assertEquals("密码错误", login(null, "13800000001", "123456"));
		assertEquals("MainActivityEgt", login(null, "13800000001", "654321"));
	}

	@Test
	public void changePasswordFromTheProfileChecksTheOldOne() throws Exception {
		ModifyPwdActivity m = go(start(InformationActivity.class, null), R.id.information_modify);
		type(m, R.id.newpwd, "abcdef");
		type(m, R.id.confirmpwd, "abcdef");
		assertEquals("旧密码不能为空", toastOf(m, R.id.finish));
		type(m, R.id.oldpwd, "111111");
		assertEquals("原密码错误", toastOf(m, R.id.finish));
		type(m, R.id.oldpwd, "123456");
		assertEquals("修改密码成功", toastOf(m, R.id.finish));
		// The server's member record holds the new password, and the device's preferences still
		// hold none.
		assertEquals("abcdef", member("13800000001", "pwd"));
		assertFalse(info().contains("userPwd"));
	}

	/** NetClient's rules that no account screen reaches: a list answer, a failed connection */
	@Test
	public void netClientAnswersOnTheMainThreadWithAListOrTheFailure() throws Exception {
		List<Object[]> got = new ArrayList<Object[]>();
		// The callback records the status, the result object, and whether it ran on the main
		// looper.
		NetClient c = new NetClient((s, r, o) -> got.add(new Object[] { s, o, Looper.myLooper() == Looper.getMainLooper() }), app());
		c.reqListTruck("1001", 1);
		await(() -> got.size() == 1);
		Truck t = ((List<Truck>) got.get(0)[1]).get(0);
		assertNotNull(record("trucks", "truckLicenseNo", t.getTruckLicenseNo()));
		// Port 1 on the loopback address refuses connections, so the second request fails without
		// reaching any server.
		NetClient.URL = "http://127.0.0.1:1";
		c.reqListTruck("1001", 1);
		await(() -> got.size() == 2);
		// Expected: status 200 with a list on the main thread, then status -1 with the
		// network-failure message, also on the main thread.
		assertEquals(Arrays.asList(200, true, -1, "网络连接失败", true), Arrays.asList(got.get(0)[0], got.get(0)[2], got.get(1)[0], got.get(1)[1], got.get(1)[2]));
	}
}
