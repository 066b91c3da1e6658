// Stand-in for com.tool.websocket, the WebSocket client library that WebRequest is built on: a
// connection. JavaWebSocketLink does the work with Java-WebSocket; it is named only inside the
// methods, so the SDK compiles against this class without that library (see pom.xml).
package com.tool.websocket;

public class WebSocketConnection implements WebSocket {
	WebSocket link;

	@Override
	public void connect(String wsUri, WebSocketConnectionHandler handler) throws WebSocketException {
		if (link == null)
			link = new JavaWebSocketLink();
		link.connect(wsUri, handler);
	}

	@Override
	public void sendTextMessage(String payload) {
		if (link != null)
			link.sendTextMessage(payload);
	}

	@Override
	public void disconnect() {
		if (link != null)
			link.disconnect();
	}

	@Override
	public boolean isAvailable(String wsUri) {
		return new JavaWebSocketLink().isAvailable(wsUri);
	}
}
