/*
 * Holds the sensor probe alarm settings for one channel. It uses the same enable-flag layout as
 * the motion detection settings, but has a sensor type in place of level and region, and no email
 * flag.
 */
package com.Player.Source;

import java.io.Serializable;

public final class TAlarmProbe implements Serializable
{
    public int 	iChNo;
    public int 	bIfEnable;
    /**
     * The bFuncEnable_ fields mark protocol support per setting, with 0 meaning unsupported. The
     * unprefixed b...Enable fields hold the setting values.
     */
    public int 	bFuncEnable_SensorType; 	    //0.其他协议不支持   1. 长城  2.ONVIF  
    public int 	bFuncEnable_Photo; 	             //0.其他协议不支持   1. 长城  2.ONVIF  
    public int 	bFuncEnable_Record;              //0.其他协议不支持   1. 长城  2.ONVIF  
    public int 	bFuncEnable_AlarmOut;            //0.其他协议不支持   1. 长城  2.ONVIF  
    public int 	bFuncEnable_Beep;                //0.其他协议不支持   1. 长城  2.ONVIF  
    public int 	iSensorType;
    public int 	bPhotoEnable;
    public int 	bRecordEnable;
    public int 	iRecordDelayedTime;
    public int 	bAlarmOutEnable;
    public int 	iAlarmOutDelayedTime;
    public int 	bBeepEnable;
	@Override
	public String toString() {
		// Lists every field in declaration order.
		return "TAlarmProbe [iChNo=" + iChNo + ", bIfEnable=" + bIfEnable
				+ ", bFuncEnable_SensorType=" + bFuncEnable_SensorType
				+ ", bFuncEnable_Photo=" + bFuncEnable_Photo
				+ ", bFuncEnable_Record=" + bFuncEnable_Record
				+ ", bFuncEnable_AlarmOut=" + bFuncEnable_AlarmOut
				+ ", bFuncEnable_Beep=" + bFuncEnable_Beep + ", iSensorType="
				+ iSensorType + ", bPhotoEnable=" + bPhotoEnable
				+ ", bRecordEnable=" + bRecordEnable + ", iRecordDelayedTime="
				+ iRecordDelayedTime + ", bAlarmOutEnable=" + bAlarmOutEnable
				+ ", iAlarmOutDelayedTime=" + iAlarmOutDelayedTime
				+ ", bBeepEnable=" + bBeepEnable + "]";
	}
    
}
