// Stand-in for com.tool.websocket, the WebSocket client library that WebRequest is built on: the
// work of WebSocketConnection, handed on to Java-WebSocket's client, its callbacks posted to the
// connecting thread's Looper as the library does.
package com.tool.websocket;

import android.os.Handler;
import android.os.Looper;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

class JavaWebSocketLink implements WebSocket {
	static final int CLOSE_NORMAL = 1, CLOSE_CANNOT_CONNECT = 2, CLOSE_CONNECTION_LOST = 3;

	WebSocketClient client;

	static URI uri(String wsUri) throws WebSocketException {
		try {
			URI uri = new URI(wsUri);
			if (!"ws".equals(uri.getScheme()) || uri.getHost() == null)
				throw new WebSocketException("not a ws address: " + wsUri);
			return uri;
		} catch (URISyntaxException e) {
			throw new WebSocketException("not a ws address: " + wsUri);
		}
	}

	@Override
	public void connect(String wsUri, final WebSocketConnectionHandler handler) throws WebSocketException {
		if (client != null && client.isOpen())
			throw new WebSocketException("already connected");
		Looper looper = Looper.myLooper();
		final Handler thread = new Handler(looper != null ? looper : Looper.getMainLooper());
		client = new WebSocketClient(uri(wsUri)) {
			boolean opened;

			@Override
			public void onOpen(ServerHandshake handshake) {
				opened = true;
				thread.post(handler::onOpen);
			}

			@Override
			public void onMessage(String message) {
				thread.post(() -> handler.onTextMessage(message));
			}

			@Override
			public void onMessage(ByteBuffer bytes) {
				byte[] payload = new byte[bytes.remaining()];
				bytes.get(payload);
				thread.post(() -> handler.onBinaryMessage(payload));
			}

			@Override
			public void onClose(int code, String reason, boolean remote) {
				int why = code == CloseFrame.NORMAL ? CLOSE_NORMAL : opened ? CLOSE_CONNECTION_LOST : CLOSE_CANNOT_CONNECT;
				thread.post(() -> handler.onClose(why, reason));
			}

			@Override
			public void onError(Exception ex) {
				// onClose follows with the code
			}
		};
		client.setDaemon(true);
		client.connect();
	}

	@Override
	public void sendTextMessage(String payload) {
		if (client != null && client.isOpen())
			client.send(payload);
	}

	@Override
	public void disconnect() {
		if (client != null)
			client.close();
	}

	@Override
	public boolean isAvailable(String wsUri) {
		try {
			WebSocketClient probe = new WebSocketClient(uri(wsUri)) {
				@Override
				public void onOpen(ServerHandshake handshake) {
				}

				@Override
				public void onMessage(String message) {
				}

				@Override
				public void onClose(int code, String reason, boolean remote) {
				}

				@Override
				public void onError(Exception ex) {
				}
			};
			probe.setDaemon(true);
			boolean open = probe.connectBlocking(5, TimeUnit.SECONDS);
			probe.close();
			return open;
		} catch (WebSocketException | InterruptedException e) {
			return false;
		}
	}
}
