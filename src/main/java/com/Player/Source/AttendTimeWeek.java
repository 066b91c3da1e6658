/*
 * A weekly working schedule: the weekdays it applies to, plus daily start and end clock times.
 */
package com.Player.Source;

import java.io.Serializable;

public class AttendTimeWeek implements Serializable {
	public boolean[] week = new boolean[7];	//上班的日子, 下标同TDateTime.iweek (0: 星期日)
	public int sHour;	//上班时间
	public int sMinute;
	public int eHour;	//下班时间
	public int eMinute;
}
