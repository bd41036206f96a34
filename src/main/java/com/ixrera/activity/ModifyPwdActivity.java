/*
 * Password change screen that sets the title and shows ModifyPwdFragment in the base content area.
 */
package com.ixrera.activity;

import android.os.Bundle;

import com.ixrera.BaseActivity;
import com.ixrera.fragment.ModifyPwdFragment;

/**
 * 修改密码
 */
public class ModifyPwdActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("修改密码");
		replaceFragment(new ModifyPwdFragment());
	}
}
