/*
 * Opens the registration screen by placing MobileFragmentEgt in base_content.
 */
package com.ixrera.activity;

import android.os.Bundle;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.fragment.MobileFragmentEgt;

/**
 * @描述 注册主Activity
 */
public class RegisterActivityEgt extends BaseActivity
{
	/**
	 * Static, so the values stay at class level beyond any single instance; both start empty.
	 */
	public static String mobile = "";
	public static String verifyCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getSupportFragmentManager().beginTransaction().replace(R.id.base_content, new MobileFragmentEgt()).commit();
	}
}
