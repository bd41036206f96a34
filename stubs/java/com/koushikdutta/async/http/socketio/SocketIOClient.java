/*
 * Stand-in for the socket.io client library's com.koushikdutta.async.http.socketio.SocketIOClient
 * (a source-only library no registry serves). Written from its callers service/PushService and
 * service/PushServiceCallBack. Instead of socket.io it speaks newline-delimited JSON (UTF-8) over a
 * TCP socket to the push stand-in (stubs/server) at the URL's host:port:
 *   client -> server  {"event":"register","args":[{...}]}   (emit)
 *   server -> client  {"event":"EMSMessage","args":[{...}],"ack":N}   ("ack" only when asked)
 *   client -> server  {"ack":N,"args":[...]}   (Acknowledge)
 * connect() opens the socket on a background thread; the connect result, each event (to the
 * EventCallbacks registered for its name) and the end of the connection (DisconnectCallback) are
 * delivered on the given handler's thread (the main looper's when none is given). Writes go out on
 * a background thread of their own. The protocol has no connect, error, JSON, string or reconnect
 * packets, so those setters keep nothing.
 */
package com.koushikdutta.async.http.socketio;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SocketIOClient {

	private static final String TAG = "SocketIOClient";
	private static final int CONNECT_TIMEOUT = 10000;

	private final Socket socket;
	private final Handler handler;
	private final ExecutorService writer = Executors.newSingleThreadExecutor();
	private final Map<String, List<EventCallback>> listeners = new HashMap<String, List<EventCallback>>();
	private volatile boolean closed;
	private DisconnectCallback disconnectCallback;

	private SocketIOClient(Socket socket, Handler handler) {
		this.socket = socket;
		this.handler = handler;
	}

	public static void connect(final String url, final ConnectCallback callback, Handler handler) {
		final Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				Socket socket = new Socket();
				try {
					URI uri = URI.create(url);
					int port = uri.getPort() != -1 ? uri.getPort() : 80;
					socket.connect(new InetSocketAddress(uri.getHost(), port), CONNECT_TIMEOUT);
				} catch (final Exception e) {
					try {
						socket.close();
					} catch (IOException ignored) {
					}
					target.post(new Runnable() {
						@Override
						public void run() {
							callback.onConnectCompleted(e, null);
						}
					});
					return;
				}
				final SocketIOClient client = new SocketIOClient(socket, target);
				target.post(new Runnable() {
					@Override
					public void run() {
						callback.onConnectCompleted(null, client);
					}
				});
				client.read();
			}
		}, "SocketIOClient").start();
	}

	public void emit(String event, JSONObject argument) {
		try {
			JSONObject packet = new JSONObject();
			packet.put("event", event);
			packet.put("args", new JSONArray().put(argument));
			send(packet);
		} catch (Exception e) {
			Log.e(TAG, "emit " + event, e);
		}
	}

	public synchronized void addListener(String event, EventCallback callback) {
		List<EventCallback> list = listeners.get(event);
		if (list == null) {
			list = new ArrayList<EventCallback>();
			listeners.put(event, list);
		}
		list.add(callback);
	}

	public void on(String event, EventCallback callback) {
		addListener(event, callback);
	}

	public void setConnectCallback(ConnectCallback callback) {
	}

	public void setDisconnectCallback(DisconnectCallback callback) {
		disconnectCallback = callback;
	}

	public void setErrorCallback(ErrorCallback callback) {
	}

	public void setJSONCallback(JSONCallback callback) {
	}

	public void setStringCallback(StringCallback callback) {
	}

	public void setReconnectCallback(ReconnectCallback callback) {
	}

	public void disconnect() {
		closed = true;
		try {
			socket.close();
		} catch (IOException ignored) {
		}
		writer.shutdown();
	}

	private void send(final JSONObject packet) {
		if (closed) {
			return;
		}
		writer.execute(new Runnable() {
			@Override
			public void run() {
				try {
					OutputStream out = socket.getOutputStream();
					out.write((packet.toString() + "\n").getBytes("UTF-8"));
					out.flush();
				} catch (IOException e) {
					Log.e(TAG, "send", e);
				}
			}
		});
	}

	private synchronized List<EventCallback> listenersOf(String event) {
		List<EventCallback> list = listeners.get(event);
		return list == null ? new ArrayList<EventCallback>() : new ArrayList<EventCallback>(list);
	}

	/** 读取服务器发来的每一行，直到连接结束 */
	private void read() {
		Exception end = null;
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				if (line.trim().length() == 0) {
					continue;
				}
				try {
					dispatch(new JSONObject(line));
				} catch (Exception e) {
					Log.e(TAG, "bad packet: " + line, e);
				}
			}
		} catch (IOException e) {
			end = e;
		}
		final Exception cause = closed ? null : end;
		disconnect();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (disconnectCallback != null) {
					disconnectCallback.onDisconnect(cause);
				}
			}
		});
	}

	private void dispatch(JSONObject packet) {
		final String event = packet.optString("event", null);
		if (event == null) {
			return;
		}
		final JSONArray args = packet.optJSONArray("args") != null ? packet.optJSONArray("args") : new JSONArray();
		final Acknowledge acknowledge = packet.has("ack") ? ackFor(packet.opt("ack")) : new Acknowledge() {
			@Override
			public void acknowledge(JSONArray arguments) {
			}
		};
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (EventCallback callback : listenersOf(event)) {
					callback.onEvent(event, args, acknowledge);
				}
			}
		});
	}

	private Acknowledge ackFor(final Object id) {
		return new Acknowledge() {
			@Override
			public void acknowledge(JSONArray arguments) {
				try {
					JSONObject packet = new JSONObject();
					packet.put("ack", id);
					packet.put("args", arguments != null ? arguments : new JSONArray());
					send(packet);
				} catch (Exception e) {
					Log.e(TAG, "ack", e);
				}
			}
		};
	}
}
