/*
 * Stand-in for the socket.io client library's com.koushikdutta.http.AsyncHttpClient (a source-only
 * library no registry serves). Written from its caller service/PushService, which only names the
 * nested SocketIORequest as a field type; the connection itself is made by
 * com.koushikdutta.async.http.socketio.SocketIOClient.connect.
 */
package com.koushikdutta.http;

public class AsyncHttpClient {

	public static class SocketIORequest {
	}
}
