/*
 * Describes one recorded video file: its name, type, channel, start and end times split into
 * separate fields, size and two extra parameters. toString shows only FileName and nFileType.
 */
package com.Player.Source;

import java.io.Serializable;

public class TVideoFile implements Serializable{
	private static final long serialVersionUID = -7729534597385919994L;
	public String FileName; //录像文件名
	public short nFileType; //录像文件类型
	public short     Channel;      //通道号
	public short        syear;        //开始时间年
	public short        smonth;        //开始时间月
	/**
	 * Day, hour, minute and second fit in a byte, whose range is -128 to 127, while year and month
	 * use short.
	 */
	public byte        sday;            //开始时间日
	public byte        shour;        //开始时间时
	public byte        sminute;      //开始时间分
	public byte        ssecond;      //开始时间秒
	public short        eyear;        //结束时间年
	public short        emonth;        //结束时间月
	public byte        eday;            //结束时间日
	public byte        ehour;          //结束时间时
	public byte        eminute;        //结束时间分
	public byte        esecond;          //结束时间秒
 
	public int nFileSize;
	public int nParam1;
	public int nParam2;
	public String sFileTypeString = ""; 

	@Override
	public String toString() {
		return "TVideoFile [FileName=" + FileName + ", nFileType=" + nFileType
				+ "]";
	}
}
