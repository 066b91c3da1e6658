/*
 * Holds the motion detection alarm settings for one channel as plain public fields, and toString
 * turns them into a one-line text form.
 */
package com.Player.Source;

import java.io.Serializable;
import java.util.Arrays;

public final class TAlarmMotionDetect implements Serializable
{
    public int 	iChNo;
    public int 	bIfEnable;
    /**
     * Each bFuncEnable_ flag tells protocol support for the matching setting: 0 means unsupported,
     * while 1 and 2 name protocols. The b...Enable fields further down hold the settings
     * themselves.
     */
    public int 	bFuncEnable_Level;      //0.其他协议不支持   1. 长城  2.ONVIF  
    public int 	bFuncEnable_Region;     //0.其他协议不支持   1. 长城  2.ONVIF   
    public int 	bFuncEnable_Photo;      //0.其他协议不支持   1. 长城  2.ONVIF   
    public int 	bFuncEnable_Record;     //0.其他协议不支持   1. 长城  2.ONVIF    
    public int 	bFuncEnable_AlarmOut;   //0.其他协议不支持   1. 长城  2.ONVIF   
    public int 	bFuncEnable_Beep;       //0.其他协议不支持   1. 长城  2.ONVIF   
    public int 	iLevel;
    /**
     * Always allocated with 32 entries per instance, so toString prints 32 numbers even when none
     * are set.
     */
    public long[] iRegion=new long[32]; //0.其他协议不支持   1. 长城   2.ONVIF 
    /**
     * Left null unless assigned, and Arrays.toString then prints null.
     */
    public String[] sRegion;
    public int 	bPhotoEnable;
    public int 	bRecordEnable;
    public int 	iRecordDelayedTime;
    public int 	bAlarmOutEnable;
    public int 	iAlarmOutDelayedTime;
    public int 	bBeepEnable;
    public int 	bEmailEnable;
	@Override
	public String toString() {
		return "TAlarmMotionDetect{" +
				"iChNo=" + iChNo +
				", bIfEnable=" + bIfEnable +
				", bFuncEnable_Level=" + bFuncEnable_Level +
				", bFuncEnable_Region=" + bFuncEnable_Region +
				", bFuncEnable_Photo=" + bFuncEnable_Photo +
				", bFuncEnable_Record=" + bFuncEnable_Record +
				", bFuncEnable_AlarmOut=" + bFuncEnable_AlarmOut +
				", bFuncEnable_Beep=" + bFuncEnable_Beep +
				", iLevel=" + iLevel +
				", sRegion=" + Arrays.toString(sRegion) +
				", iRegion=" + Arrays.toString(iRegion) +
				", bPhotoEnable=" + bPhotoEnable +
				", bRecordEnable=" + bRecordEnable +
				", iRecordDelayedTime=" + iRecordDelayedTime +
				", bAlarmOutEnable=" + bAlarmOutEnable +
				", iAlarmOutDelayedTime=" + iAlarmOutDelayedTime +
				", bBeepEnable=" + bBeepEnable +
				", bEmailEnable=" + bEmailEnable +
				'}';
	}


}
