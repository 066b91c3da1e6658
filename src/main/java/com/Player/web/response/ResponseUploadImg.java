/*
 * Upload reply that pairs the header with the returned file addresses; index i matches the i-th
 * file sent.
 */
package com.Player.web.response;

import com.Player.web.websocket.Header;

import java.io.Serializable;
import java.util.List;

/**
 * The addresses of the uploaded files, in the order they were sent.
 */
public class ResponseUploadImg implements Serializable {
	public Header h;
	public List<String> b;
}
