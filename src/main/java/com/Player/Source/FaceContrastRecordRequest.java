/*
 * Time range bounding a query for stored face comparison records.
 */
package com.Player.Source;

import java.io.Serializable;

public class FaceContrastRecordRequest implements Serializable {
	public Date_Time StartTime;	//开始时间
	public Date_Time EndTime;	//结束时间
}
