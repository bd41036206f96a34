/*
 * Routes NetClient replies to two hooks, empty here, that subclasses override: status 200 reaches
 * onHttpSuccess and any other status onHttpError. getNetClient creates one NetClient per NetUtil
 * on first use, tied to that callback, and IsHaveInternet checks connectivity on its own.
 */
package com.ixrera.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixrera.MyApp;
import com.ixrera.net.NetCallBack;
import com.ixrera.net.NetClient;
import com.ixrera.net.NetRequest;

public class NetUtil {

	NetClient netClient;
	
	protected void onHttpSuccess(NetRequest request,Object obj){
		
	}
	
	protected void onHttpError(int status, NetRequest request, Object obj){
		
	}
	
	public class BaseNetCallback implements NetCallBack {

		@Override
		public void onHttpComplete(int status, NetRequest request, Object obj) {
			// status是请求后返回的状态码
			if (status == 200) {
				onHttpSuccess(request,obj);
			}else{
				onHttpError(status, request, obj);
			}
		
		}
	}
	
	/**
	 * 公共的网络请求方法入口
	 */
	public NetClient getNetClient(){
			if(netClient == null){
				netClient = new NetClient(new BaseNetCallback(),MyApp.getInstance());
			}
			return netClient;
	}
	
	

	public static boolean IsHaveInternet(final Context context) {
		try {

			ConnectivityManager manger = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manger.getActiveNetworkInfo();
			// True only for an active, connected network; no active network, or any exception such
			// as a null service, gives false.
			return (info != null && info.isConnected());
		} catch (Exception e) {

			return false;
		}

	}
	
}
