/*
 * Stand-in for the socket.io client library's com.koushikdutta.async.http.socketio.ErrorCallback (a source-only
 * library no registry serves). Written from its callers service/PushService and
 * service/PushServiceCallBack. Kept by SocketIOClient.setErrorCallback; the push stand-in's protocol sends no error packets.
 */
package com.koushikdutta.async.http.socketio;

public interface ErrorCallback {

	void onError(String error);
}
