/*
 * Device state request envelope; toJsonString writes h and b as one JSON string.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestDevState {
	public Header h;
	public RequestDevStateBody b;

	public String toJsonString(){
		return JSON.toJSONString(this);
	}
}
