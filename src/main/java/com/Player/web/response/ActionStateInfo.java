package com.Player.web.response;

import java.io.Serializable;

/**
 * One linked action of a device's alarm settings (DevAlarmInfo.actions).
 */
public class ActionStateInfo implements Serializable {
}
