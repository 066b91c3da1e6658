/*
 * Holds only the version number a device reports.
 */
package com.Player.Source;

import java.io.Serializable;

//设备信息
public class DevInfo implements Serializable {
	public int usDevVerNo;	//设备版本号
}
