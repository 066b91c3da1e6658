/*
 * One-field request type that removes a stored user image entry.
 */
package com.Player.Core.UserImg.UserImgEntity;

public class DelImgStruct {
	public int index;	//要删除的用户图片, UserImgStruct.index
}
