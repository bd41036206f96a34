/*
 * Edits or completes a driver's details on one screen. The "type" intent extra picks UPDATE, which
 * fills the fields from a passed-in Driver and sends an update request, or MEMBER, which sends a
 * completion request. The phone and ID fields are checked when they lose focus, and a bad value
 * sends a delayed handler message that moves focus back. Submitting needs a non-empty name and ID
 * number, and onHttpSuccess handles the reply for each mode.
 */
package com.ixrera.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.entity.Driver;
import com.ixrera.net.NetRequest;
import com.ixrera.util.PatternUtil;

/**
 * @category 修改司机信息
 */
public class DriverUpdateActivity extends BaseActivity {

	// 界面进入方式
	public static final int UPDATE = 1;
	public static final int MEMBER = 2;
	private EditText name;
	private EditText identityNo;
	private EditText phoneNo;
	private EditText adress;
	private View mobileView;
	private Driver driver;
	/**
	 * Set only in UPDATE mode and stays null in MEMBER mode, so initData and the id copy in
	 * onClick must run only for UPDATE.
	 */
	private Driver entity;// 用于更新司机信息是接受传入的司机信息

	private int type = UPDATE;
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.activity_driver_update);
		this.driver = new Driver();
		// When the extra is missing the screen falls back to UPDATE, which then needs a "driver"
		// Serializable extra.
		this.type = getIntent().getIntExtra("type", UPDATE);
		initView();
		sp = getInfoSp();
		editor = sp.edit();

		if (type == UPDATE) {
			this.entity = (Driver) getIntent().getSerializableExtra("driver");
			initData();
		} else {
			showToast("请完善司机信息");
		}
	}

	/**
	 * 初始化修改内容
	 */
	public void initData() {
		name.setText(entity.getName());
		identityNo.setText(entity.getIdentityNo());
		phoneNo.setText(entity.getTelephone());
		adress.setText(entity.getContactAddress());
	}

	private void initView() {
		name = (EditText) findViewById(R.id.driver_update_name);
		identityNo = (EditText) findViewById(R.id.driver_update_identitynumber);
		phoneNo = (EditText) findViewById(R.id.driver_update_telephone);
		adress = (EditText) findViewById(R.id.driver_update_adress);
		findViewById(R.id.driver_update_commit).setOnClickListener(this);
		phoneNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus && !PatternUtil.isphoneNo(phoneNo.getText().toString())
						&& !TextUtils.isEmpty(phoneNo.getText())) {
					showToast("电话号码输入有误  请重新输入");
					// Focus is pulled back through the handler 100 ms later rather than inside
					// this callback, so it runs after the current focus change has finished.
					handler.sendEmptyMessageDelayed(R.id.driver_update_telephone, 100);
				}
			}
		});

		identityNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus && !TextUtils.isEmpty(identityNo.getText())
						&& !PatternUtil.isidNo(identityNo.getText().toString())) {
					showToast("身份证号码输入有误 请重新输入");
					handler.sendEmptyMessageDelayed(R.id.driver_update_identitynumber, 100);
				}
			}
		});
	}

	/**
	 * 焦点监听
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.what carries the view id of the field that failed its check, so the handler
			// knows which field to focus again.
			switch (msg.what) {
			case R.id.driver_update_telephone:
				phoneNo.requestFocus();
				break;
			case R.id.driver_update_identitynumber:
				identityNo.requestFocus();
				break;

			default:
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.driver_update_commit:
			// The same driver object is refilled on every submit, and an empty phone or address is
			// sent as an empty string.
			driver.setName(name.getText().toString());
			driver.setIdentityNo(identityNo.getText().toString());
			driver.setTelephone(phoneNo.getText().toString());
			driver.setContactAddress(adress.getText().toString());
			if (!TextUtils.isEmpty(name.getText()) && !TextUtils.isEmpty(identityNo.getText())) {
				if (type == UPDATE) {// 修改司机信息
					// Only the UPDATE path copies id and creator from the passed-in driver; the
					// member request sends neither.
					driver.setId(entity.getId());
					driver.setCreator(entity.getCreator());
					getNetClient().reqUpdateDriver(getUid(), driver);
				} else {// 完善司机信息
					getNetClient().reqDriverMember(getUid(), driver);
				}

			} else {
				showToast("请完善信息");
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		switch (request) {
		case DRIVER_UPDATE:
			showToast("信息修改成功");
			// After an update, other activities are closed and a fresh driver list is started
			// before this screen finishes.
			closeOtherActicity();
			startActivity(new Intent(this, DriverListActivityEgt.class));
			finish();
			break;
		case DRIVER_MENBER:
		    // Completing member info resets "signIn" to 0 in the info preferences, and commit
		    // writes it synchronously before the screen closes.
		    editor.putInt("signIn", 0);
            editor.commit();
			showToast("信息补全成功");
			finish();

		}
	}

	@Override
	protected void onHttpError(int result, NetRequest request, Object obj) {
		super.onHttpError(result, request, obj);
	}

}
