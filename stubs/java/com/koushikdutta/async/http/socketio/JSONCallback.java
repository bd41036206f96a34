/*
 * Stand-in for the socket.io client library's com.koushikdutta.async.http.socketio.JSONCallback (a source-only
 * library no registry serves). Written from its callers service/PushService and
 * service/PushServiceCallBack. Kept by SocketIOClient.setJSONCallback; the push stand-in's protocol sends only events.
 */
package com.koushikdutta.async.http.socketio;

import org.json.JSONObject;

public interface JSONCallback {

	void onJSON(JSONObject json, Acknowledge acknowledge);
}
