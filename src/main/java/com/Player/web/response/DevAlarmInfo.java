/*
 * Alarm settings as plain fields: arming flags, the alarm event codes, and arrays of notify
 * targets and linked actions.
 */
package com.Player.web.response;

import java.io.Serializable;

/**
 * A device's alarm settings as the server holds them; TAlarmSetInfor.toTAlarmSetInfor copies them.
 */
public class DevAlarmInfo implements Serializable {

	public int is_arming;

	public int arm_state;

	public int[] alarm_events;

	public int notify_state;

	public NotifyStateInfo[] notifies;

	public ActionStateInfo[] actions;
}
