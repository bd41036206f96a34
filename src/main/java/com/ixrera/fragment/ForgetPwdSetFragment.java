/*
 * Final step of password recovery: the user types a new password twice, and once the pair passes
 * validation it is sent with the mobile number and code left in RegisterActivityEgt's static
 * fields by FindPwdMobileFragment. A successful response closes the host activity.
 */
package com.ixrera.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrera.BaseFragment;
import com.ixrera.R;
import com.ixrera.activity.RegisterActivityEgt;
import com.ixrera.net.NetRequest;

/**
 * @description 找回密码-设置新密码Fragment
 */
@SuppressLint("NewApi")
public class ForgetPwdSetFragment extends BaseFragment implements View.OnClickListener {

	private EditText pwdEt;
	private EditText rePwdEt;
	private String pwd;
	private String repwd;
	private TextView tv1, tv3;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_forgetpwdset, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity.findViewById(R.id.finish).setOnClickListener(this);
		pwdEt = (EditText) activity.findViewById(R.id.pwd);
		rePwdEt = (EditText) activity.findViewById(R.id.repwd);
		tv1 = (TextView) activity.findViewById(R.id.tv1);
		tv3 = (TextView) activity.findViewById(R.id.tv3);
		tv1.setBackground(activity.getResources().getDrawable(R.drawable.reg1_g));
		tv3.setBackground(activity.getResources().getDrawable(R.drawable.reg3_b));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish:
			pwd = pwdEt.getText().toString();
			repwd = rePwdEt.getText().toString();
			// Checks run in order, first failure shown: repeated field empty, repeated field under
			// 6 characters, first field empty, mismatch; since both must match, the length rule
			// also bounds the sent password, so "abc12" entered twice is rejected for length.
			if (TextUtils.isEmpty(rePwdEt.getText())) {
				activity.showToast("重复密码不能为空");
			} else if (rePwdEt.getText().toString().length() < 6) {
				activity.showToast("密码长度不能少于6位");
			} else if (TextUtils.isEmpty(pwdEt.getText())) {
				activity.showToast("密码不能为空");
			} else if (!pwd.equals(repwd)) {
				activity.showToast("两次密码不一致");
			} else {
				getNetClient().reqModifyPass(pwd, RegisterActivityEgt.verifyCode, RegisterActivityEgt.mobile);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		// Every request type is handled alike here: a success toast, then the host activity is
		// finished.
		activity.showToast("修改密码成功");
		activity.finish();
	}
}
