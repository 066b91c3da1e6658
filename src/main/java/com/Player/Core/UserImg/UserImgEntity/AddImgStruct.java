/*
 * Plain fields naming the user, type and channel of a user image entry to add.
 */
package com.Player.Core.UserImg.UserImgEntity;

public class AddImgStruct {
	public int type;	//用户类型, getAllUserImg按它列出
	public int channel;	//通道号
	public String name = "";	//用户名
}
