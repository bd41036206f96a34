/*
 * Reports the device's current position for one short-haul owner to the server, once every cycle
 * minutes. onStartCommand records ownerId and ownerType from the intent and starts the loop thread
 * only if none is running. The thread only posts TRACE_MSG; the handler then reads MyApp.location
 * and sends the report on the thread that created it. onDestroy clears both flags, so the loop
 * ends after its current sleep and a later start can spawn a new thread.
 */
package com.ixrera.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.ixrera.MyApp;
import com.ixrera.net.NetCallBack;
import com.ixrera.net.NetClient;
import com.ixrera.net.NetRequest;

public class LadBillTraceService extends Service{

	/**计时间隔（分钟）**/
	private int cycle = 1;
	/**线程开启控制 **/
	private volatile boolean  flag = true;

	/**
	 * This flag is static, so it is shared across service instances. A second start while the loop
	 * runs only refreshes ownerId and ownerType, and the running loop uses the new values on its
	 * next tick.
	 */
	private static boolean threadFlag = false;
	
    private double latitude,longitude;
	
	private String position;
	
	private NetClient netClient;
	
	private Thread thread;
	
	/**绑定车辆的ID**/
	private int ownerId;
	/**车辆归属类型**/
	private int ownerType;
	
	private MyApp myApp = MyApp.getInstance();
	private Handler handler;
	private static final int TRACE_MSG = 101;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		System.out.println("ladingbill服务已经开始");
		 handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					
					switch (msg.what) {
					case TRACE_MSG:
						// Any failure here, such as having no location fix yet, silently skips
						// this tick, and the next attempt comes one cycle later.
						try {
							latitude = MyApp.location.getLatitude();
				            longitude = MyApp.location.getLongitude();
				            position = MyApp.location.getAddrStr();
				            getNetClient().reqShortBargeTrace(ownerId, ownerType, longitude, latitude, position);
						} catch (Exception e) {
						}
				         
						break;
					}
				}
			};
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		flag = false;
		threadFlag = false;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			 ownerId = intent.getIntExtra("ownerId",0);
		     ownerType = intent.getIntExtra("ownerType",0);
		} catch (Exception e) {
		}
		 
		if(!threadFlag){
			thread = gethread();
			thread.start();
			threadFlag = true;
		}
		// If the system kills the service, it restarts it with the last intent, so ownerId and
		// ownerType are read again.
		return START_REDELIVER_INTENT;
	}
	
	private synchronized Thread gethread(){
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				while (flag) {
					try {
						handler.sendEmptyMessage(TRACE_MSG);
						// The first report is posted immediately. With cycle = 1 the thread then
						// sleeps 1000*60*1 = 60000 ms between reports.
						Thread.sleep(1000*60*cycle);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
		return thread;
	}
	/**
	 * 网络请求
	 */
	public NetClient getNetClient() {
		if (netClient == null) {
			netClient = new NetClient(new BaseNetCallback(), getApplicationContext());
		}
		return netClient;
	}

	public class BaseNetCallback implements NetCallBack {

		@Override
		public void onHttpComplete(int result, NetRequest netRequest, Object obj) {
			
		}

	}
}
