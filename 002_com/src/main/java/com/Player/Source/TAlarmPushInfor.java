/*
 * Describes one pushed alarm record: its id, source device, type, time, start or end state, detail
 * text and two extra parameters.
 */
package com.Player.Source;

public class TAlarmPushInfor {
	public String sAlarmRecordId;	//报警记录的ID
	public String sDevId;			//设备ID（deviceID）
	public String sDevName;			//设备名、或通道别名
	public int iAlarmType;			//报警类型（报警类型code）
	/**
	 * The time is kept as a string, not as a TDateTime.
	 */
	public String tAlarmTime;		//报警时间
	public int iAlarmState;			//报警状态(0--结束, 1--开始)
	public String sAlarmInfo;		//详细信息
	public int dwParam1;			//附加参数
	public int dwParam2;			//附加参数
	
	@Override
	public String toString() {
		return "TAlarmPushInfor [sAlarmRecordId=" + sAlarmRecordId + ", sDevId=" + sDevId + ", sDevName=" + sDevName + ", iAlarmType=" + iAlarmType + ", tAlarmTime=" + tAlarmTime + ", iAlarmState="
				+ iAlarmState + ", sAlarmInfo=" + sAlarmInfo + ", dwParam1=" + dwParam1 + ", dwParam2=" + dwParam2 + "]";
	}
	
}
