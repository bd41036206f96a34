/*
 * Stand-in for the socket.io client library's com.koushikdutta.async.http.socketio.StringCallback (a source-only
 * library no registry serves). Written from its callers service/PushService and
 * service/PushServiceCallBack. Kept by SocketIOClient.setStringCallback; the push stand-in's protocol sends only events.
 */
package com.koushikdutta.async.http.socketio;

public interface StringCallback {

	void onString(String string, Acknowledge acknowledge);
}
