/*
 * One stored user image entry as the device lists it, keyed by its index.
 */
package com.Player.Core.UserImg.UserImgEntity;

public class UserImgStruct {
	public int index;	//用户图片的编号, getUserImgByIndex和DelImgStruct所用
	public int type;	//添加时的AddImgStruct
	public int channel;
	public String name = "";
}
