/*
 * Server list request envelope; fastjson writes the header and body fields into one JSON text.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestGetServerList {
	public Header h;
	public RequestGetServerListBody b;

	public String toJsonString(){
		return JSON.toJSONString(this);
	}
}
