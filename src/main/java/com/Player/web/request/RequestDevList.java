/*
 * Device list request: header and body, serialized together through fastjson's toJSONString.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestDevList {
	public Header h;
	public RequestDevListBody b;

	public String toJsonString(){
		return JSON.toJSONString(this);
	}
}
