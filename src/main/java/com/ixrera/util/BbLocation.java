/*
 * Runs the Baidu location client and copies each non-null fix it reports into the static
 * MyApp.location, where other code reads the latest position. getInstance builds the client once
 * and later calls return that same instance; the constructor starts updates at once and stopClient
 * halts them.
 */
package com.ixrera.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixrera.MyApp;

public class BbLocation {
	
	//定位监听
	public MyLocationListenner myListener = new MyLocationListenner();

	private static BbLocation location = null;

	private static MyApp app = null;
	
	LocationClient mLocClient;
	
	
	public static BbLocation getInstance(MyApp application){
		app = application;
		if(location == null){
			location = new BbLocation(application);
		}
		return location;
	}
	public BbLocation(MyApp app){
		//定位管理
		mLocClient = new LocationClient(app); 
		//注册监听函数
		mLocClient.registerLocationListener(myListener);
	
		LocationClientOption option = new LocationClientOption();
		// 打开gps
		option.setOpenGps(true);
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks the SDK for a new fix every 5000 ms.
		option.setScanSpan(5000);
		mLocClient.setLocOption(option);

		mLocClient.start();
	}
	
	/**
	 * 停止定位
	 */
	public void stopClient(){
		mLocClient.stop();
	}
	
	/**
	 * 接受定位返回
	 */
	class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				// Only non-null fixes replace the stored one, so readers keep the last good
				// position.
				MyApp.location = location;
				System.out.println("location=" + location.getCity() + location.getAltitude() + location.getAddrStr());
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	
}
