/*
 * Reset-password request: a header plus a body, serialized together to JSON by toJsonString.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestResetPassword {
	public Header h;
	public RequestResetPasswordBody b;

	public String toJsonString(){
		return JSON.toJSONString(this);
	}
}
