/*
 * Header-only reply type; isLocalLogin is an ordinary boolean, false unless whoever builds the
 * reply sets it.
 */
package com.Player.web.response;

import com.Player.web.websocket.Header;

import java.io.Serializable;

/**
 * A reply whose body no caller reads; isLocalLogin marks a login answered by the SDK itself for a
 * local list, without the server.
 */
public class ResponseCommon implements Serializable {
	public Header h;
	public boolean isLocalLogin;
}
