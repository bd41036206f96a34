/*
 * Form screen that builds a Driver from four text fields and sends it with the stored uid. Name
 * and ID number are required; phone and address may be empty. On a DRIVER_ADD success reply it
 * toasts, brings the driver list back and closes itself. Errors go to the base hook, which toasts
 * the server message.
 */
package com.ixrera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.entity.Driver;
import com.ixrera.net.NetRequest;

/**
 * 新增司机，成功后回到（重新加载的）司机列表
 */
public class DriverAddEgt extends BaseActivity {

	private EditText name, identityNo, phoneNo, adress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.activity_driver_update);
		setTitleText("新增司机");
		name = (EditText) findViewById(R.id.driver_update_name);
		identityNo = (EditText) findViewById(R.id.driver_update_identitynumber);
		phoneNo = (EditText) findViewById(R.id.driver_update_telephone);
		adress = (EditText) findViewById(R.id.driver_update_adress);
		findViewById(R.id.driver_update_commit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// super handles the return button.
		super.onClick(v);
		if (v.getId() == R.id.driver_update_commit) {
			// TextUtils.isEmpty only checks for zero length, so a field holding just spaces
			// passes.
			if (TextUtils.isEmpty(name.getText()) || TextUtils.isEmpty(identityNo.getText())) {
				showToast("请完善信息");
				return;
			}
			Driver driver = new Driver();
			driver.setName(name.getText().toString());
			driver.setIdentityNo(identityNo.getText().toString());
			driver.setTelephone(phoneNo.getText().toString());
			driver.setContactAddress(adress.getText().toString());
			// The base onHttpSuccess or onHttpError closes this dialog when the reply arrives.
			showLoadingDialog(null);
			getNetClient().reqAddDriver(getUid(), driver);
		}
	}

	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		// For other request types, only the base behaviour of closing the dialog applies.
		if (request == NetRequest.DRIVER_ADD) {
			showToast("添加成功");
			// 列表是普通启动的，清到它并重建，新司机才会出现
			startActivity(new Intent(this, DriverListActivityEgt.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			finish();
		}
	}
}
