/*
 * An alarm reported by a device: a numeric type and free text.
 */
package com.Player.Source;

import java.io.Serializable;

public class TDevAlarmEvent implements Serializable {
	public int iAlarmType;
	public String sAlarmInfo;
}
