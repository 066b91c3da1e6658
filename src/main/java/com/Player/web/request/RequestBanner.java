/*
 * Banner request envelope: a header plus a banner body, written out as JSON by fastjson.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestBanner {
	public Header h;
	public RequestBannerBody b;

	public String toJsonString(){
		return JSON.toJSONString(this);
	}
}
