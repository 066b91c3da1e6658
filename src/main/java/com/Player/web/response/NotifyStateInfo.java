/*
 * A notification target in the alarm settings: its type code and the parameter that goes with it.
 */
package com.Player.web.response;

import java.io.Serializable;

/**
 * One notify slot of a device's alarm settings (DevAlarmInfo.notifies).
 */
public class NotifyStateInfo implements Serializable {
	public int notify_type;	//推送类型：1 为 push_token
	public String notify_param;	//推送参数
}
