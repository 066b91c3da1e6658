/*
 * Alarm query request: header and query body, emitted as one JSON string by toJsonString.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestQueryAlarm {
	public Header h;
	public RequestQueryAlarmBody b;

	public String toJsonString(){
		return JSON.toJSONString(this);
	}
}
