/*
 * Registration request envelope; its header and body become one JSON text through fastjson.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestRegist {
	public Header h;
	public RequestRegistBody b;

	public String toJsonString(){
		return JSON.toJSONString(this);
	}
}
