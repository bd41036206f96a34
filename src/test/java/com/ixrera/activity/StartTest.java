/*
 * Checks the splash routing from the launcher activity named in the manifest: with empty
 * preferences it leads to the guide, and once "info" holds isLogin 5 it leads to login. next
 * builds and sets up the launcher activity, then runs the main looper forward 1.6 s of its clock
 * so the splash's delayed start can fire. After that it reads the first activity the splash
 * started.
 */
package com.ixrera.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/** Starts the launcher activity that the manifest names and returns the screen it routes to. */
	private String next() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ixrera");
		Activity a = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// 1.6 s of looper time lets the splash's delayed start fire before the started activity is
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void splashRoutesToGuideThenToLoginOnceLoggedIn() throws Exception {
		assertEquals(GuideActivity.class.getName(), next());
		// isLogin 5 is the value a successful login stores, as AccountTest checks.
		RuntimeEnvironment.getApplication().getSharedPreferences("info", Context.MODE_PRIVATE).edit().putInt("isLogin", 5).commit();
		assertEquals(LoginActivityEgt.class.getName(), next());
	}
}
