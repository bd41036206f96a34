/*
 * Shows a splash layout fading to 30% opacity, then after 1.5 seconds opens either the login
 * screen or the guide and finishes itself so Back does not return to the splash.
 */
package com.ixrera.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.ixrera.BaseActivity;
import com.ixrera.R;

public class LoadingActivity extends BaseActivity {
	private SharedPreferences sp;
	private View layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.activity_loading);
		sp = getInfoSp();
		showTitileBar(false);

		layout = findViewById(R.id.ll_splash);
		AlphaAnimation aa = new AlphaAnimation(1f, 0.3f);
		aa.setDuration(1500);
		layout.startAnimation(aa);

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// A successful login in LoginActivityEgt stores 5 under "isLogin"; with no stored
				// value the default 1 routes to the guide.
				if (sp.getInt("isLogin", 1)==5)
					startActivity(new Intent(LoadingActivity.this,LoginActivityEgt.class));
				else 
					startActivity(new Intent(LoadingActivity.this,GuideActivity.class));
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				finish();
			}
		}, 1500);

	}

}
