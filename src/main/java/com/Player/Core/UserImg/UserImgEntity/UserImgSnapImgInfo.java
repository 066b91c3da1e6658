/*
 * One capture event: the channel, when it happened and the raw image bytes.
 */
package com.Player.Core.UserImg.UserImgEntity;

import com.Player.Source.Date_Time;

public class UserImgSnapImgInfo {
	public int channel;	//通道号
	public Date_Time time;	//抓拍时间
	public byte[] image;	//现场图片
}
