/*
 * Keeps a socket.io connection to the push server open and registers this device on it.
 * onStartCommand calls connectClient, which first drops any existing connection and then connects.
 * On success it attaches one PushServiceCallBack to every event and emits a register message. On
 * failure it schedules a RECONNENT message that calls connectClient again. isHandler gates those
 * retries and is cleared in onDestroy, so a destroyed service stops reconnecting.
 */
package com.ixrera.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.ixrera.MyApp;
import com.koushikdutta.async.http.socketio.ConnectCallback;
import com.koushikdutta.async.http.socketio.SocketIOClient;
import com.koushikdutta.http.AsyncHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class PushService extends Service {
	private boolean isHandler = true;
	private SocketIOClient socketIOClient;
	private PushServiceCallBack pushServiceCallBack;

	private Handler handler;
	private static final int RECONNENT = 101;
	AsyncHttpClient.SocketIORequest request;
	private MyApp myApp = MyApp.getInstance();
	int count = 1;
	private SharedPreferences sp;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		isHandler = true;
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case RECONNENT:
					if (isHandler) {
						connectClient();
					}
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
		super.onDestroy();
		Log.e("setvice", "detory");
		// Cleared before disconnecting so that handleMessage ignores any RECONNENT message still
		// queued.
		isHandler = false;
		if (socketIOClient != null) {
			pushServiceCallBack.type = "cancle";
			socketIOClient.disconnect();
		}

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		System.out.println("Service 服务已经开启");
		connectClient();
		return super.onStartCommand(intent, flags, startId);
	}

	public void sendNewMessage(final SocketIOClient client) {

		// The register payload reads pushId and userName from the info preferences, sending empty
		// strings when they are absent, and adds the OS release, model and brand from Build.
		sp = myApp.getSharedPreferences("info", MODE_PRIVATE);
		JSONObject msgBody = new JSONObject();
		try {
			msgBody.put("pushId", sp.getString("pushId", ""));
			msgBody.put("mobileType", 0);
			msgBody.put("account", sp.getString("userName", ""));
			// 手机系统版本
			msgBody.put("systemVersion", Build.VERSION.RELEASE);
			// 手机型号
			msgBody.put("phoneType", Build.MODEL);
			// 手机厂商
			msgBody.put("phoneVersion", Build.BRAND);
			client.emit("register", msgBody);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void connectClient() {

		if (socketIOClient != null) {
			System.out.println("已经存在");
			// The old callback is marked cancelled first, which keeps its onDisconnect from
			// restarting the service during this deliberate disconnect.
			pushServiceCallBack.type = "cancle";
			socketIOClient.disconnect();
		}
		final PushServiceCallBack callback = new PushServiceCallBack();
		// The server address comes from the egt.push system property when it is set, and otherwise
		// from the built-in default.
		SocketIOClient.connect(System.getProperty("egt.push", "http://203.0.113.10:28040"), new ConnectCallback() {
			@Override
			public void onConnectCompleted(Exception ex, SocketIOClient client) {
				if (ex != null) {
					ex.printStackTrace();
					// 连接失败时按递增间隔重连
					if (isHandler) {
						// The delay grows by 10 s per failure because count is incremented after
						// each schedule: 10000 ms after the first failure, 20000 after the second,
						// 30000 after the third.
						handler.sendEmptyMessageDelayed(RECONNENT, 10000 * count);
						count++;
					}

				} else {
					// 连接成功后，断线时重新连接
					callback.type = "normal";
					client.setDisconnectCallback(callback);
					// The client and its callback are stored together so that the next
					// connectClient or onDestroy can mark this callback cancelled before
					// disconnecting.
					socketIOClient = client;
					pushServiceCallBack = callback;
					client.setDisconnectCallback(callback);
					client.setConnectCallback(callback);
					client.setErrorCallback(callback);
					client.setJSONCallback(callback);
					client.setStringCallback(callback);
					client.setReconnectCallback(callback);
					client.addListener("news", callback);
					sendNewMessage(client);
					client.on("Error", callback);
					client.on("message", callback);
					client.on("getLocation", callback);
					client.on("EMSMessage", callback);
				}

			}
		}, handler);
	}

}
