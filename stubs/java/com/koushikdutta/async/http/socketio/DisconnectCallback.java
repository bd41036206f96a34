/*
 * Stand-in for the socket.io client library's com.koushikdutta.async.http.socketio.DisconnectCallback (a source-only
 * library no registry serves). Written from its callers service/PushService and
 * service/PushServiceCallBack. Told on the handler's thread when the connection ends (dropped: the exception, or null when closed).
 */
package com.koushikdutta.async.http.socketio;

public interface DisconnectCallback {

	void onDisconnect(Exception e);
}
