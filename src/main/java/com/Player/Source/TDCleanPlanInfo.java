/*
 * Describes a cleaning time window by start and end hour, minute and second, plus a week flag.
 */
package com.Player.Source;

public class TDCleanPlanInfo {
	public boolean week = false;
	public int sHour;
	public int sMinute;
	public int sSecond;
	public int eHour;
	public int eMinute;
	public int eSecond;

	/**
	 * Leaves every time field at 0 and week false.
	 */
	public TDCleanPlanInfo() {
	}

	/**
	 * Seconds are not taken here, so sSecond and eSecond stay 0; for example (true, 8, 30, 9, 0)
	 * holds 8:30:00 to 9:00:00.
	 */
	public TDCleanPlanInfo(boolean week, int sHour, int sMinute, int eHour, int eMinute) {
		this.week = week;
		this.sHour = sHour;
		this.sMinute = sMinute;
		this.eHour = eHour;
		this.eMinute = eMinute;
	}

	@Override
	public String toString() {
		return "TDCleanPlanInfo [week=" + week + ", sHour=" + sHour + ", sMinute=" + sMinute + ", sSecond=" + sSecond + ", eHour=" + eHour + ", eMinute=" + eMinute + ", eSecond=" + eSecond + "]";
	}
}
