// Stand-in for com.tool.websocket, the WebSocket client library that WebRequest is built on: the
// face of a connection. WebSocketConnection hands on to Java-WebSocket.
package com.tool.websocket;

public interface WebSocket {
	/** Opens the connection; the handler is called back on the Looper of the calling thread. */
	void connect(String wsUri, WebSocketConnectionHandler handler) throws WebSocketException;

	void sendTextMessage(String payload);

	void disconnect();

	/** Whether a WebSocket server at wsUri takes a connection; blocks, so not on the main thread. */
	boolean isAvailable(String wsUri);
}
