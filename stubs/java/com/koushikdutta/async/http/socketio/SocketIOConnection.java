/*
 * Stand-in for the socket.io client library's com.koushikdutta.async.http.socketio.SocketIOConnection (a source-only
 * library no registry serves). Written from its callers service/PushService and
 * service/PushServiceCallBack. Only named as a field type by PushServiceCallBack; nothing is called on it.
 */
package com.koushikdutta.async.http.socketio;

public class SocketIOConnection {
}
