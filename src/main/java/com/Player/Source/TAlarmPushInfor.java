/*
 * Pushed alarm record: IDs, device name, type, state, two int parameters and text info, printable
 * through toString.
 */
package com.Player.Source;

import java.io.Serializable;

public class TAlarmPushInfor implements Serializable{
	public String sAlarmRecordId;
	public String sDevId;
	public String sDevName;
	public int iAlarmType;
	/**
	 * Alarm time is held as a single String, not as separate date fields as in TAlarmFrame.
	 */
	public String tAlarmTime;
	public int iAlarmState;
	public String sAlarmInfo;
	public int dwParam1;
	public int dwParam2;
	
	
	@Override
	public String toString() {
		return "TAlarmPushInfor [sAlarmRecordId=" + sAlarmRecordId
				+ ", sDevId=" + sDevId + ", sDevName=" + sDevName
				+ ", iAlarmType=" + iAlarmType + ", tAlarmTime=" + tAlarmTime
				+ ", iAlarmState=" + iAlarmState + ", sAlarmInfo=" + sAlarmInfo
				+ ", dwParam1=" + dwParam1 + ", dwParam2=" + dwParam2 + "]";
	}
}
