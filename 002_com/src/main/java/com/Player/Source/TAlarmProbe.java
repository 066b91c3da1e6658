/*
 * Carries the probe alarm settings of one channel. The layout matches TAlarmMotionDetect, but with
 * a sensor type in place of level and regions, and no email flag.
 */
package com.Player.Source;

public final class TAlarmProbe {
	public int iChNo;//通道号
	
	/**
	 * As in the motion settings, the enable flags are plain ints.
	 */
	public int bIfEnable; 
	public int bFuncEnable_SensorType;
	public int bFuncEnable_Photo;
	public int bFuncEnable_Record;
	public int bFuncEnable_AlarmOut;
	public int bFuncEnable_Beep;
	
	public int iSensorType;//0--门限触发；1--本地触发
	
	public int bPhotoEnable;
	
	public int bRecordEnable;
	public int iRecordDelayedTime;//0--30s
	
	public int bAlarmOutEnable;
	public int iAlarmOutDelayedTime;//5-300s

	public int bBeepEnable;
	
	/**
	 * Prints all fields, for logging.
	 */
	@Override
	public String toString() {
		return "TAlarmProbe [iChNo=" + iChNo + ", bIfEnable=" + bIfEnable + ", bFuncEnable_SensorType=" + bFuncEnable_SensorType + ", bFuncEnable_Photo=" + bFuncEnable_Photo + ", bFuncEnable_Record="
				+ bFuncEnable_Record + ", bFuncEnable_AlarmOut=" + bFuncEnable_AlarmOut + ", bFuncEnable_Beep=" + bFuncEnable_Beep + ", iSensorType=" + iSensorType + ", bPhotoEnable=" + bPhotoEnable
				+ ", bRecordEnable=" + bRecordEnable + ", iRecordDelayedTime=" + iRecordDelayedTime + ", bAlarmOutEnable=" + bAlarmOutEnable + ", iAlarmOutDelayedTime=" + iAlarmOutDelayedTime
				+ ", bBeepEnable=" + bBeepEnable + "]";
	}
	
}
