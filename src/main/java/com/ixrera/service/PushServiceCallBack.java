/*
 * Handles every socket.io callback for one PushService connection in a single object. The type
 * field decides what a disconnect does: normal restarts PushService, while PushService sets cancle
 * before disconnecting on purpose. EMSMessage events are acknowledged, stored in MessageDb by
 * kind, broadcast as notificationMessage and handed to SppechService to be spoken. Error events
 * are logged, and the other callbacks only log.
 */
package com.ixrera.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.ixrera.MyApp;
import com.ixrera.entity.MessageCenterEntity;
import com.ixrera.net.NetCallBack;
import com.ixrera.net.NetRequest;
import com.ixrera.util.MessageDb;
import com.koushikdutta.async.http.socketio.Acknowledge;
import com.koushikdutta.async.http.socketio.ConnectCallback;
import com.koushikdutta.async.http.socketio.DisconnectCallback;
import com.koushikdutta.async.http.socketio.ErrorCallback;
import com.koushikdutta.async.http.socketio.EventCallback;
import com.koushikdutta.async.http.socketio.JSONCallback;
import com.koushikdutta.async.http.socketio.ReconnectCallback;
import com.koushikdutta.async.http.socketio.SocketIOClient;
import com.koushikdutta.async.http.socketio.SocketIOConnection;
import com.koushikdutta.async.http.socketio.StringCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushServiceCallBack implements ErrorCallback, ConnectCallback, DisconnectCallback, EventCallback, JSONCallback, StringCallback, ReconnectCallback {
	public String type = "normal";
	public static Handler handler = new Handler();
	SocketIOClient client;
	private Context content;
	protected SharedPreferences.Editor editor;
	protected SharedPreferences sp;
	MyApp myApp = MyApp.getInstance();
	SocketIOConnection sic;
	private Intent intent = new Intent("notificationMessage");
	@Override
	public void onDisconnect(Exception e) {
	
		System.out.println("disconnect");

		// Any value other than normal, such as the cancle that PushService sets, suppresses the
		// restart.
		if (type.equals("normal")) {
			Intent serviceIntent = new Intent();
			// The service is started by action and package rather than by class, and its
			// onStartCommand reconnects.
			serviceIntent.setAction("com.ixrera.service.PushService");
			serviceIntent.setPackage(myApp.getPackageName());
			myApp.startService(serviceIntent);
		}

	}

	@Override
	public void onConnectCompleted(Exception ex, SocketIOClient client) {
		Log.e("onConnectCompleted", "ww" + client);
		this.client = client;
	}

	@Override
	public void onJSON(JSONObject json, Acknowledge acknowledge) {
		try {
			Log.d("MainActivity", "json:" + json.toString(2));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onEvent(String event, JSONArray argument, Acknowledge acknowledge) {
		System.out.println("event" + event + "  argument" + argument.toString());
		try {
			// The received arguments are echoed back as the acknowledgement. Any failure here,
			// such as a null acknowledge, is ignored so that processing continues.
			acknowledge.acknowledge(argument);
		} catch (Exception e) {
		}
		if (event.equals("EMSMessage")) {
			MessageCenterEntity messageCenterEntity = new MessageCenterEntity();
			String detalis = null;
			try {
				// Only the first object of the argument array is read. If type, title, msg or time
				// is missing, a JSONException is thrown and saving is skipped.
				String type = argument.getJSONObject(0).getString("type");
				String title = argument.getJSONObject(0).getString("title");
				 detalis =argument.getJSONObject(0).getString("msg");
				String time = argument.getJSONObject(0).getString("time");
				// A string type of 1, 2 or 3 is stored as the matching int. Any other type is not
				// saved but is still broadcast and spoken below.
				if(type.equals("1")){
					MessageDb.getInstace(MyApp.context).saveMsg(detalis,1,title,time);
				}
				if(type.equals("3")){
					MessageDb.getInstace(MyApp.context).saveMsg(detalis,3,title,time);
				}
				
				if(type.equals("2")){
					MessageDb.getInstace(MyApp.context).saveMsg(detalis,2,title,time);
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}
			// This runs even after a parse failure, so detalis may be null here. The intent field
			// is shared, so its msg extra is overwritten on each event.
			intent.putExtra("msg", detalis);
			myApp.sendBroadcast(intent);
			// Starts SppechService, whose onStartCommand speaks the text extra.
			Intent speechintent = new Intent();
			speechintent.setAction("com.ixrera.service.SppechService");
			speechintent.setPackage(myApp.getPackageName());
			speechintent.putExtra("text", detalis);
			myApp.startService(speechintent);
		}

		if (event.equals("Error")) {
			try {
				String error = argument.getJSONObject(0).getString("ErrorCode");
				Log.e("error", error);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 网络请求完成时，会回调这个方法
	 */
	public class BaseNetCallback implements NetCallBack {

		@Override
		public void onHttpComplete(int result, NetRequest netRequest, Object obj) {
			// Only status 200 counts as success, so every other code, including other 2xx values,
			// goes to onHttpError.
			if (result == 200) {
				onHttpSuccess(netRequest, obj);
			} else {
				onHttpError(result, netRequest, obj);
			}
		}
	}

	/**
	 * 网络请求成功
	 */
	protected void onHttpSuccess(NetRequest netRequest, Object obj) {

	}

	/**
	 * An empty hook, like onHttpSuccess, meant to be overridden in a subclass.
	 */
	protected void onHttpError(int result, NetRequest netRequest, Object obj) {

	}

	@Override
	public void onString(String string, Acknowledge acknowledge) {
		Log.d("service", string);
	}

	@Override
	public void onError(String error) {
		Log.e("error", error);
	}

	@Override
	public void onReconnect() {
		Log.e("callback", "reconnect()");
	}
}
