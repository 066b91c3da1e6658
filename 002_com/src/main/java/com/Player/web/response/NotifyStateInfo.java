package com.Player.web.response;

import java.io.Serializable;

/**
 * One notify slot of a device's alarm settings (DevAlarmInfo.notifies).
 */
public class NotifyStateInfo implements Serializable {
}
