/*
 * Holds a channel's overlay settings: its name, serial number, time and title display switches,
 * and an array of cover areas with a separate count. toString prints tCovers through
 * Arrays.toString but leaves out iCoversNum.
 */
package com.Player.Source;

import java.util.Arrays;

//混合区域 设置
public class TVideoWidget {
	public String sName = ""; //叠加区域的通道名称
	public String sSerialNo = ""; //叠加区域的通道SN码,该字段从GetDevInfo获取到
	public boolean timebIfEncodeBlend = false; //是否显示时间
	public boolean titlebIfEncodeBlend = false; //是否显示标题
	public TAreaHide[] tCovers;
	public int iCoversNum = 0;
	@Override
	public String toString() {
		return "TVideoWidget [sName=" + sName + ", sSerialNo=" + sSerialNo
				+ ", timebIfEncodeBlend=" + timebIfEncodeBlend
				+ ", titlebIfEncodeBlend=" + titlebIfEncodeBlend
				+ ", tAreaHides=" + Arrays.toString(tCovers) + "]";
	}
	
}
