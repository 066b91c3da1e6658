/*
 * Pairs a header with a delete-device body; fastjson renders both public fields to JSON.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestDeleteDev {
	public Header h;
	public RequestDeleteDevBody b;

	public String toJsonString(){
		return JSON.toJSONString(this);
	}
}
