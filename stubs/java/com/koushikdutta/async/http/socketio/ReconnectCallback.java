/*
 * Stand-in for the socket.io client library's com.koushikdutta.async.http.socketio.ReconnectCallback (a source-only
 * library no registry serves). Written from its callers service/PushService and
 * service/PushServiceCallBack. Kept by SocketIOClient.setReconnectCallback; this client does not reconnect by itself (PushService does).
 */
package com.koushikdutta.async.http.socketio;

public interface ReconnectCallback {

	void onReconnect();
}
