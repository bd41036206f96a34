/*
 * Stand-in for the socket.io client library's com.koushikdutta.async.http.socketio.EventCallback (a source-only
 * library no registry serves). Written from its callers service/PushService and
 * service/PushServiceCallBack. Gets each server event registered for by name with addListener/on, with its args and an Acknowledge.
 */
package com.koushikdutta.async.http.socketio;

import org.json.JSONArray;

public interface EventCallback {

	void onEvent(String event, JSONArray argument, Acknowledge acknowledge);
}
