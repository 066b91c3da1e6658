/*
 * Basic system facts of a device: id, version, channel count and MAC address.
 */
package com.Player.Source;

import java.io.Serializable;

public class TDevSystemInfo implements Serializable {
	public String sDevId = "";	//设备Id
	public int usDevVerNo;	//设备版本号
	public int iChNum;	//通道数
	public String sMac = "";	//网卡的MAC地址
}
