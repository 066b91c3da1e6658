// Stand-in for com.tool.websocket, the WebSocket client library that WebRequest is built on: what
// connect throws for an address it cannot use or a connection already open.
package com.tool.websocket;

public class WebSocketException extends Exception {
	private static final long serialVersionUID = 1L;

	public WebSocketException(String message) {
		super(message);
	}
}
