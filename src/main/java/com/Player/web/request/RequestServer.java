/*
 * Server request envelope; toJsonString asks fastjson for the JSON of header and body.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestServer {
	public Header h;
	public RequestServerBody b;

	public String toJsonString(){
		return JSON.toJSONString(this);
	}
}
