/*
 * Stand-in for the socket.io client library's com.koushikdutta.async.http.socketio.ConnectCallback (a source-only
 * library no registry serves). Written from its callers service/PushService and
 * service/PushServiceCallBack. Told on the handler's thread whether SocketIOClient.connect worked (ex null, client set) or failed (ex set, client null).
 */
package com.koushikdutta.async.http.socketio;

public interface ConnectCallback {

	void onConnectCompleted(Exception ex, SocketIOClient client);
}
