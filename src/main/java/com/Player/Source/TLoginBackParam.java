/*
 * Permissions returned by login: an all-permissions flag, or a count plus a 64-byte permission
 * table.
 */
package com.Player.Source;

import java.io.Serializable;

//登录返回参数
public class TLoginBackParam implements Serializable {
	public int bIfAllPop;	//是否拥有全部权限，大于0：拥有全部权限
	public int iUserPopNum;	//用户权限数目
	public byte[] ucUserPopTable = new byte[64];	//用户权限表
}
