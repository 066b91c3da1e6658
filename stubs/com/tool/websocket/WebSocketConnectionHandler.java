// Stand-in for com.tool.websocket, the WebSocket client library that WebRequest is built on: the
// callbacks of a connection, each doing nothing until overridden.
package com.tool.websocket;

public class WebSocketConnectionHandler {
	public void onOpen() {
	}

	/** code: 1 closed normally, 2 could not connect, 3 connection lost. */
	public void onClose(int code, String reason) {
	}

	public void onTextMessage(String payload) {
	}

	public void onRawTextMessage(byte[] payload) {
	}

	public void onBinaryMessage(byte[] payload) {
	}
}
