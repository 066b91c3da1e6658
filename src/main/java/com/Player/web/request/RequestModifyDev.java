/*
 * Modify-device request: a header plus a device body, written to JSON by fastjson's toJSONString.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestModifyDev {
	public Header h;
	public RequestModifyDevBody b;

	public String toJsonString(){
		return JSON.toJSONString(this);
	}
}
