package com.ixrera.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixrera.BaseFragment;
import com.ixrera.R;
import com.ixrera.activity.RegisterActivityEgt;
import com.ixrera.net.NetRequest;

/**
 * 注册-设置密码：用验证过的手机号和验证码注册，成功后回到登录
 */
@SuppressLint("NewApi")
public class SetPwdFragmentEgt extends BaseFragment implements View.OnClickListener {

	private EditText pwdEt, rePwdEt;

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
		activity.findViewById(R.id.tv1).setBackground(activity.getResources().getDrawable(R.drawable.reg1_g));
		activity.findViewById(R.id.tv3).setBackground(activity.getResources().getDrawable(R.drawable.reg3_b));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.finish) {
			String pwd = pwdEt.getText().toString();
			if (TextUtils.isEmpty(pwd)) {
				activity.showToast("密码不能为空");
			} else if (pwd.length() < 6) {
				activity.showToast("密码长度不能少于6位");
			} else if (TextUtils.isEmpty(rePwdEt.getText())) {
				activity.showToast("重复密码不能为空");
			} else if (!pwd.equals(rePwdEt.getText().toString())) {
				activity.showToast("两次密码不一致");
			} else {
				activity.showLoadingDialog(null);
				getNetClient().reqRegister(RegisterActivityEgt.mobile, RegisterActivityEgt.verifyCode, pwd);
			}
		}
	}

	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		if (request == NetRequest.REGISTER) {
			activity.showToast("注册成功");
			activity.finish();
		}
	}
}
