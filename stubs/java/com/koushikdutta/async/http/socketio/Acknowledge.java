/*
 * Stand-in for the socket.io client library's com.koushikdutta.async.http.socketio.Acknowledge (a source-only
 * library no registry serves). Written from its callers service/PushService and
 * service/PushServiceCallBack. Answers an event that asked for an ack: sends {"ack":N,"args":[...]} back to the server.
 */
package com.koushikdutta.async.http.socketio;

import org.json.JSONArray;

public interface Acknowledge {

	void acknowledge(JSONArray arguments);
}
