/*
 * Alarm settings reply: the header and one device's settings.
 */
package com.Player.web.response;

import com.Player.web.websocket.Header;

import java.io.Serializable;

public class ResponseQueryAlarmSettings implements Serializable {
	public Header h;
	public DevAlarmInfo b;
}
