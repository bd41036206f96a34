/*
 * Password recovery screen that only sets the title and puts FindPwdMobileFragment into the base
 * content area.
 */
package com.ixrera.activity;

import android.os.Bundle;

import com.ixrera.BaseActivity;
import com.ixrera.fragment.FindPwdMobileFragment;

/**
 * 找回密码：验证手机后设置新密码
 */
public class ForgetActivityEgt extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("找回密码");
		replaceFragment(new FindPwdMobileFragment());
	}
}
