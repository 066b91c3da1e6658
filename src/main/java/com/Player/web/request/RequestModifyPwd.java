/*
 * Password change request envelope; toJsonString serializes header and body together as JSON.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestModifyPwd {
	public Header h;
	public RequestModifyPwdBody b;

	public String toJsonString(){
		return JSON.toJSONString(this);
	}
}
