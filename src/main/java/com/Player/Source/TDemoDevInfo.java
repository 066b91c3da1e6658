/*
 * Connection details of a demo camera: its id, vendor, connection mode and mode parameter.
 */
package com.Player.Source;

import java.io.Serializable;

public class TDemoDevInfo implements Serializable {
	public String sDemoCameraId; //摄像机ID
	public int iDemoVendorId; //厂商ID
	public int iDemoConnMode; //连接模式
	public String sDemoConnParam; //连接参数
}
