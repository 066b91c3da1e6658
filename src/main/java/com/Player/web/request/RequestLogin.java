/*
 * Login request envelope: header and login body, serialized to JSON by fastjson.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestLogin {
	public Header h;
	public RequestLoginBody b;

	public String toJsonString(){
		return JSON.toJSONString(this);
	}
}
