/*
 * Runnable that probes host:port through NetTool and posts the result as an empty message to the
 * Handler, which delivers it on that Handler's own thread.
 */
package com.Player.web.websocket;

import android.os.Handler;

/**
 * Checks on the executor's thread whether host:port takes a connection and tells the handler:
 * what 1 if it does, 0 if not.
 */
public class HostConnectableRunable implements Runnable {
	String host;
	int port;
	Handler handler;

	public HostConnectableRunable(String host, int port, Handler handler) {
		this.host = host;
		this.port = port;
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.sendEmptyMessage(NetTool.isHostConnectable(host, port) ? 1 : 0);
	}
}
