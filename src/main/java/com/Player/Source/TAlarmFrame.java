package com.Player.Source;

import java.io.Serializable;

//报警帧格式
public final class  TAlarmFrame implements Serializable
{
	public short Channel; //报警通道号
	public short nAlarmType; //报警类型 
	//当报警类型为81时,nAlarmType为报警监测类型，0：像素变化检测 1：光敏检测 2：温度变化检测 3：湿度变化检测 4：声音变化检测 
	//5：PM2.5变化检测
	//当报警类型为82时,nAlarmType为报警状态，0：解除布防 1：布防 2：打开计数 3：关闭计数
	//23：关闭版本号 24：固件版本 30：网络连接
	public short year; 	 //报警发生的时间里的年
    /**
     * Year and month are shorts; day through second are bytes, so each of those must stay within
     * -128..127.
     */
    public short month;  //报警发生的时间里的月
    public byte day;    //报警发生的时间里的日
    public byte hour;   //报警发生的时间里的时
    public byte minute; //报警发生的时间里的分
    public byte second; //报警发生的时间里的秒
    public int nParam1; //报警参数1
    public int nParam2; //报警参数2
    /**
     * These four strings have no default and print as "null" until set.
     */
    public String DeviceID;
	public int Port;
	public String Address; //设备地址
	public String AlarmInfo;
	public int alarmState;//报警状态，当状态位101则为计数报警，其他的为就普通的状态，1为解除报警，2为影藏报警
	
	@Override
	public String toString() {
		// Prints the address fields first, not in declaration order.
		return "TAlarmFrame [Address=" + Address + ", Port=" + Port
				+ ", Channel=" + Channel + ", DeviceID=" + DeviceID
				+ ", AlarmInfo=" + AlarmInfo + ", nAlarmType=" + nAlarmType
				+ ", year=" + year + ", month=" + month + ", day=" + day
				+ ", hour=" + hour + ", minute=" + minute + ", second="
				+ second + ", nParam1=" + nParam1 + ", nParam2=" + nParam2
				+ ", alarmState=" + alarmState + "]";
	}
}
