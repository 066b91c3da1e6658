/*
 * Logout request envelope; toJsonString emits its header and body as one JSON object.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestLogout {
	public Header h;
	public RequestLogoutBody b;

	public String toJsonString(){
		return JSON.toJSONString(this);
	}
}
