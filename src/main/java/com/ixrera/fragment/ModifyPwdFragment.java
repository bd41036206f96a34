/*
 * Lets a user change the password. The finish button checks the three fields in order and calls
 * the net client's change request with the activity's uid only when all are filled and the new and
 * confirmation entries match.
 */
package com.ixrera.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixrera.BaseFragment;
import com.ixrera.R;
import com.ixrera.net.NetRequest;

/**
 * Reads the old, new and confirmation passwords and checks them when finish is clicked; good
 * input is sent as the password change.
 */
public class ModifyPwdFragment extends BaseFragment implements View.OnClickListener{

	private EditText oldpwdEt, newpwdEt, confirmpwdEt;
	private String 	 oldpwd, newpwd, confirmpwd;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_modifypwd, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		oldpwdEt = (EditText) activity.findViewById(R.id.oldpwd);
		newpwdEt = (EditText) activity.findViewById(R.id.newpwd);
		confirmpwdEt = (EditText) activity.findViewById(R.id.confirmpwd);
		activity.findViewById(R.id.finish).setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish:
			oldpwd 		= oldpwdEt.getText().toString();
			newpwd 		= newpwdEt.getText().toString();
			confirmpwd	= confirmpwdEt.getText().toString();
			// Checks run in the order old, new, confirmation, then match, so only the first
			// problem found is shown.
			if(TextUtils.isEmpty(oldpwdEt.getText())){
				activity.showToast("旧密码不能为空");
			}else if(TextUtils.isEmpty(newpwdEt.getText())){
				activity.showToast("密码不能为空");
				return ;
			}
			else if(TextUtils.isEmpty(confirmpwdEt.getText())){
				activity.showToast("确认密码不能为空");
				return ;
			}else if(!newpwd.equals(confirmpwd)){
				activity.showToast("两次密码不一致");
			}else{
				getNetClient().reqChangePass(activity.getUid(), oldpwd, newpwd);
			}
			
			break;

		default:
			break;
		}
	}

	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		// The stored password is dropped, and commit writes the change before the screen closes.
		activity.getInfoSp().edit().remove("userPwd").commit();
		activity.showToast("修改密码成功");
		activity.finish();
	}

}
