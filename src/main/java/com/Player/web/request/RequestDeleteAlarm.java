/*
 * Delete-alarm request envelope whose toJsonString emits header and body as one JSON object.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestDeleteAlarm {
	public Header h;
	public RequestDeleteAlarmBody b;

	public String toJsonString(){
		return JSON.toJSONString(this);
	}
}
