/*
 * Carries the motion-detection alarm settings of one channel: an overall switch, per-feature
 * flags, sensitivity level, region masks, and the photo, record, alarm-out, beep and email
 * options.
 */
package com.Player.Source;

import java.util.Arrays;

public final class TAlarmMotionDetect {
	public int iChNo;			//通道号
	
	/**
	 * The b-prefixed fields are declared as int, not boolean.
	 */
	public int bIfEnable; 
	public int bFuncEnable_Level;
	public int bFuncEnable_Region;
	public int bFuncEnable_Photo;
	public int bFuncEnable_Record;
	public int bFuncEnable_AlarmOut;
	public int bFuncEnable_Beep;
	
	
	public int iLevel;//0--6
	
	/**
	 * sRegion starts null and is left out of toString; only iRegion is printed.
	 */
	public String[] sRegion;
	/**
	 * Always allocated with 32 entries, so toString prints 32 numbers unless the array is
	 * replaced.
	 */
	public long iRegion[] = new long[32];
	
	public int bPhotoEnable;
	
	public int bRecordEnable;
	public int iRecordDelayedTime;//0--30s

	public int bAlarmOutEnable;
	public int iAlarmOutDelayedTime;//5-300s

	public int bBeepEnable;
	public int bEmailEnable;

	@Override
	public String toString() {
		return "TAlarmMotionDetect [iChNo=" + iChNo + ", bIfEnable=" + bIfEnable + ", bFuncEnable_Level=" + bFuncEnable_Level + ", bFuncEnable_Region=" + bFuncEnable_Region + ", bFuncEnable_Photo=" + bFuncEnable_Photo
				+ ", bFuncEnable_Record=" + bFuncEnable_Record + ", bFuncEnable_AlarmOut=" + bFuncEnable_AlarmOut + ", bFuncEnable_Beep=" + bFuncEnable_Beep + ", iLevel=" + iLevel + ", iRegion="
				+ Arrays.toString(iRegion) + ", bPhotoEnable=" + bPhotoEnable + ", bRecordEnable=" + bRecordEnable + ", iRecordDelayedTime=" + iRecordDelayedTime + ", bAlarmOutEnable=" + bAlarmOutEnable
				+ ", iAlarmOutDelayedTime=" + iAlarmOutDelayedTime + ", bBeepEnable=" + bBeepEnable + ", bEmailEnable=" + bEmailEnable + "]";
	}

}
