/*
 * Result of one face comparison: the matched image, its user name, the score and the capture time.
 */
package com.Player.Core.UserImg.UserImgEntity;

import com.Player.Source.Date_Time;

public class UserImgCompareInfo {
	public int index;	//比中的用户图片编号, -1: 未比中
	public String name = "";	//比中的用户名
	public int score;	//比分
	public Date_Time time;	//抓拍时间
}
