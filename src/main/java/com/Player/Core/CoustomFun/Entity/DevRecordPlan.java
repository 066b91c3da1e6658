/*
 * Sent in SetRecordPlanRequest and read from GetRecordPlanResponse; the hours and minutes are
 * plain ints and nothing here checks them.
 */
package com.Player.Core.CoustomFun.Entity;

import java.io.Serializable;

/**
 * A channel's record plan, named after TDevRecordPlanEx (CameraSetRecordPlan): whether it records
 * by plan and the time of day it records, from sHour:sMinute to eHour:eMinute.
 */
public class DevRecordPlan implements Serializable {
	public int Channel;
	public int bIfEnable; // 1: on, 0: off
	public int sHour;
	public int sMinute;
	/**
	 * A plan from 8:30 to 17:00 has sHour 8, sMinute 30, eHour 17 and eMinute 0.
	 */
	public int eHour;
	public int eMinute;
}
