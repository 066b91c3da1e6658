/*
 * Header-only request; toJsonString yields JSON with just the h field, for calls that need no
 * body.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

/**
 * A request of the header alone.
 */
public class RequestCommon {
	public Header h;

	public String toJsonString(){
		return JSON.toJSONString(this);
	}
}
