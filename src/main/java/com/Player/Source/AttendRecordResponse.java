/*
 * Reply to an attendance query, holding the matched comparison records as an array.
 */
package com.Player.Source;

import com.Player.Core.UserImg.UserImgEntity.UserImgCompareInfo;

import java.io.Serializable;

public class AttendRecordResponse implements Serializable {
	public UserImgCompareInfo[] records;	//考勤记录: 比中的用户和时间
}
