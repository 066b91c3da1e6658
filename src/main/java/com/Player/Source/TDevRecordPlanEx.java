/*
 * Per-channel recording schedule: an int on/off flag and a daily start and end time.
 */
package com.Player.Source;

import java.io.Serializable;

public class TDevRecordPlanEx implements Serializable {
	public int iChNo;	//通道号
	public int bIfEnable;	//1: 按计划录像, 0: 不录像
	public int sHour;	//开始时间
	public int sMinute;
	public int eHour;	//结束时间
	public int eMinute;
}
