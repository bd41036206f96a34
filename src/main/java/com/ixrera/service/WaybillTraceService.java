package com.ixrera.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.ixrera.MyApp;
import com.ixrera.entity.Waybill;
import com.ixrera.net.NetCallBack;
import com.ixrera.net.NetClient;
import com.ixrera.net.NetRequest;

public class WaybillTraceService extends Service {
	
	private SharedPreferences sp;
	private Handler handler;
	private static final int TRACE_MSG = 101;
	private double latitude;
	private double longitude;
	private Waybill baseWaybill;
	private Thread thread;
	private volatile boolean flag = true;
	/**
	 * Static, set in onStartCommand and cleared in onDestroy, so starting the service again does
	 * not add a thread, and a start after onDestroy begins a new one; the old thread ends after
	 * its current sleep.
	 */
	private static boolean threadFlag = false;
	private Waybill newWaybill;
	private NetClient netClient;
	private int cycle = 1;
	private MyApp myApp = MyApp.getInstance();
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sp = getSharedPreferences("info", Service.MODE_PRIVATE);
		// Created on the thread running onCreate, the main thread, so reqTraceAdd runs there while
		// the worker thread only posts TRACE_MSG.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case TRACE_MSG:
					getNetClient().reqTraceAdd(longitude, latitude,
							newWaybill);
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The loop sees this only after its current sleep ends.
		flag = false;
		threadFlag = false;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// A null intent throws here; the catch then leaves baseWaybill and cycle at their
			// earlier values.
			baseWaybill = (Waybill) intent.getSerializableExtra("waybill");
			cycle = intent.getIntExtra("cycle", 1);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (baseWaybill != null) {
			newWaybill = baseWaybill;
		} else {
			newWaybill = new Waybill();
			newWaybill.setCreator(sp.getString("creator", ""));
			newWaybill.setTruckLicenseNo(sp.getString("truckLicenseNo", ""));
			newWaybill.setWaybillNo(sp.getString("waybillNo", ""));
			// Missing keys give empty strings and carrierId 0; a non-numeric carrierId throws
			// NumberFormatException out of onStartCommand.
			newWaybill.setCarrierId(Long.parseLong(sp.getString("carrierId", "0")));
		}
		if (!threadFlag) {
			thread = gethread();
			thread.start();
			threadFlag = true;
		}
		return super.onStartCommand(intent, 3,
				startId);
	}
	
	private synchronized Thread gethread() {
		Thread thread = new Thread(new Runnable() {

			public void run() {
				while (flag) {
					try {
						// The fix is read after the sleep, just before it is sent. While
						// MyApp.location is null the read throws and the loop sleeps again.
						// Example: cycle 1 gives 60000 ms, cycle 5 gives 300000 ms.
						Thread.sleep(60 * 1000 * cycle); // 每cycle分钟发送一次位置信息
						latitude = MyApp.location.getLatitude();
						longitude = MyApp.location.getLongitude();
						handler.sendEmptyMessage(TRACE_MSG);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		return thread;
	}
	
	public class BaseNetCallback implements NetCallBack {

		@Override
		public void onHttpComplete(int status, NetRequest request, Object obj) {
			
		}
	}

	/**
	 * 公共的网络请求方法入口
	 */
	public NetClient getNetClient() {
		if (netClient == null) {
			netClient = new NetClient(new BaseNetCallback(),
					this.getApplicationContext());
		}
		return netClient;
	}

}
