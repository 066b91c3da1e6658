/*
 * Reply to a face comparison record query: an error code plus the records found.
 */
package com.Player.Source;

import com.Player.Core.UserImg.UserImgEntity.UserImgCompareInfo;

import java.io.Serializable;

public class FaceContrastRecordResponse implements Serializable {
	public int ret;	//错误码
	public UserImgCompareInfo[] records;	//人脸比对记录, 未比中的index为-1
}
