/*
 * Header and add-device body, which toJsonString turns into one JSON message through fastjson.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestAddDev {
	public Header h;
	public RequestAddDevBody b;

	public String toJsonString(){
		return JSON.toJSONString(this);
	}
}
