/*
 * Login screen that also checks for a newer client build. onCreate reads the installed version
 * code and asks the server for its version, and the login button validates both fields before
 * sending the login request. Results come back through onHttpSuccess, which either saves the
 * session to the shared info preferences and opens the main screen, or offers an APK download.
 */
package com.ixrera.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.entity.LoginInfo;
import com.ixrera.net.NetClient;
import com.ixrera.net.NetRequest;
import com.ixrera.updateapp.UtilAndroid;
import com.ixrera.util.Util;

//用户登录
public class LoginActivityEgt extends BaseActivity {
	private EditText userNameEt, userPwdEt;
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	public static final int SHIPPER=1,NOSHIPPER=2;
	/**
	 * Role chosen by the caller; it is SHIPPER when the intent carries no "type" extra.
	 */
	private int type;
	private LoginInfo loginInfo;
	private int versionCode;
	private String userName,userPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.activity_egt_login);
		type=getIntent().getIntExtra("type", SHIPPER);
		try {
			versionCode=myApp.getPackageManager().getPackageInfo(myApp.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// If the lookup fails, the code becomes -1, so the version comparison still gets a
			// number.
			versionCode=-1;
		}
		// The server's answer arrives later as APP_VERSION in onHttpSuccess and is compared with
		// versionCode, so versionCode must be set before this call.
		getNetClient().reqClientVersion();
		showReturnTv(false);
		sp = getInfoSp();
		editor = sp.edit();
		initView();
	}
	private void initView() {
		userPwdEt = (EditText) findViewById(R.id.pwd);
		userNameEt = (EditText) findViewById(R.id.mobile);
		// Prefills the last saved phone number; the password field is filled only if an older
		// saved entry still exists, since a successful login removes it.
		userNameEt.setText(sp.getString("userName", ""));
		userPwdEt.setText(sp.getString("userPwd", ""));
		findViewById(R.id.login_forgetpwd).setOnClickListener(this);
		findViewById(R.id.login_register).setOnClickListener(this);
		findViewById(R.id.login).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.login:
			userName=userNameEt.getText().toString();
			userPwd=userPwdEt.getText().toString();
			// Empty fields stop here with a toast, so no loading dialog opens and no request is
			// sent.
			if (Util.isEmpty(userName))
				showToast("手机号不能为空");
			else if (Util.isEmpty(userPwd))
				showToast("密码不能为空");
			else {
				// The loading dialog opens first and stays up while the login request is pending.
				showLoadingDialog(null);
				getNetClient().reqAppLogin(userName, userPwd);
			}
			break;
		case R.id.login_forgetpwd:
			startActivity(new Intent(this, ForgetActivityEgt.class));
			break;
		case R.id.login_register:
			startActivity(new Intent(this, RegisterActivityEgt.class));
			break;
		default:
			break;
		}

	}

	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		switch (request) {
		case APPLOGIN:
			// userName was captured from the field at click time, so the typed number is what gets
			// saved, not a value returned by the server.
			loginInfo=(LoginInfo)obj;
			editor.putString("pushId", loginInfo.getPushId());
			editor.putString("userName", userName);
			editor.remove("userPwd");//密码不留在本地（旧版本存的明文一并删掉）
			editor.putInt("signIn", loginInfo.getSignIn());
			editor.putString("truckLicenseNo", loginInfo.getTruckLicenseNo());
			editor.putString("uid", loginInfo.getUid());
			// On the next launch, the splash screen sees this 5 and skips the guide.
			editor.putInt("isLogin", 5);
			if (getIntent().hasExtra("type"))//角色选择页来的：货主为角色3，其他人从司机开始
				editor.putInt("role", type == SHIPPER ? 3 : 1);
			// commit writes synchronously, so every value above is stored before the main screen
			// opens.
			editor.commit();
			
			startActivity(new Intent(myApp, MainActivityEgt.class));
			finish();
			break;
		case APP_VERSION:
			// Compares the server's version string with the installed code turned into text; a
			// positive result opens the update prompt.
			if(Util.compareVersion((String) obj, versionCode+"")>0){
				AlertDialog.Builder dialog=new AlertDialog.Builder(this);
				dialog.setMessage("检测到有新的版本 ，请问是否更新！");
				dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Downloads the APK from a fixed path on the NetClient server, then closes
						// the prompt.
						UtilAndroid.downloadAPK(NetClient.URL+"/member/downloadClientApp.do?uid="+"&file_path=egt.apk.apk&type=EGTDAndroidVersion", null, LoginActivityEgt.this);
						dialog.dismiss();
					}
				});
				dialog.setNegativeButton("取消",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
			break;
		default:
			break;
		}
	}
}
