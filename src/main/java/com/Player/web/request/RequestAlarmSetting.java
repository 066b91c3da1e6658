/*
 * Envelope for an alarm settings request; toJsonString serializes header h and body b together.
 */
package com.Player.web.request;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

public class RequestAlarmSetting {
	public Header h;
	public RequestAlarmSettingBody b;

	public String toJsonString(){
		return JSON.toJSONString(this);
	}
}
