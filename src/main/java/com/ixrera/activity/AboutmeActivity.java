/*
 * Shows the installed version name and lets the user check for a newer client. onCreate reads
 * versionName and versionCode from the package manager before initView puts the name on screen.
 * Tapping the update view sends a version request through the shared NetClient. onHttpSuccess then
 * either offers a download dialog or shows a toast.
 */
package com.ixrera.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.net.NetClient;
import com.ixrera.net.NetRequest;
import com.ixrera.updateapp.UtilAndroid;
import com.ixrera.util.Util;

public class AboutmeActivity extends BaseActivity{
	private String versionName;
	private int versionCode;
	private TextView vesrion;
	private TextView update;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.activity_me_aboutme);
		try {  
            //获取软件版本名，对应AndroidManifest.xml下android:versionName  
           versionName = myApp.getPackageManager().getPackageInfo(myApp.getPackageName(), 0).versionName; 
          } catch (PackageManager.NameNotFoundException e) {
           // If the package lookup fails, the label shows only the "版本" suffix.
           versionName="";
          } 
        try {  
               //获取软件版本号，对应AndroidManifest.xml下android:versionCode  
               versionCode = myApp.getPackageManager().getPackageInfo(myApp.getPackageName(), 0).versionCode;  
           } catch (PackageManager.NameNotFoundException e) {
               // -1 marks a failed lookup of the same package info read above.
               versionCode=-1;
           } 
        
		// Must run after versionName is set, since initView writes it into the label.
		initView();
	}
	private void initView(){
		update=(TextView) findViewById(R.id.update);
		vesrion =(TextView) findViewById(R.id.version);
		vesrion.setText(versionName+ "版本");
		// The activity itself is the listener, so taps reach onClick below.
		update.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.update:
			// The reply arrives in onHttpSuccess under APP_VERSION, where obj is cast to String.
			getNetClient().reqClientVersion();
			break;
		default:
			break;
		}
	};
	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		switch (request) {
		case APP_VERSION:
			// The check compares the server's string with R.string.version, not with versionName
			// or versionCode, segment by segment, so "1.10" is newer than "1.9".
			if(Util.compareVersion((String)obj, getResources().getString(R.string.version))>0){
				AlertDialog.Builder dialog=new AlertDialog.Builder(this);
				dialog.setMessage("检测到有新的版本 ，请问是否更新！");
		        dialog.setPositiveButton("确认",new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	 // The download URL is built from NetClient.URL plus the current uid, with
		            	 // this activity passed as context.
		            	 UtilAndroid.downloadAPK(NetClient.URL+"/member/downloadClientApp.do?uid="+getUid()+"&file_path=efb.apk&type=EGTAndroidVersion", null, AboutmeActivity.this);
		            	 
		                dialog.dismiss();
		            }
		        });
		        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                dialog.dismiss();
		            }
		        });
		        dialog.show();
			}else{
				
				// Reached when compareVersion returns zero or less, meaning the server version is
				// not newer.
				showToast("您的客户端当前已是最新版本 ，不需要更新！");
			}
			break;
		default:
			break;
		}
	}
	

	
	
}
