/*
 * Holds a Wi-Fi adapter's state, SSID and password, security fields, channel, signal strength and
 * IP configuration as public fields. Strings start empty and ints start at 0, and toString
 * concatenates every field in declaration order, the password included.
 */
package com.Player.Source;

public final class TDevWifiInfor {
	public String sNetcardName = ""; 	//Wifi网卡名称，如ra0
	public String sMac = ""; 	//网卡的MAC地址
	public int bEnable;   //Wifi是否启动，1:开启，0:关闭
	public String  sWifiSSID = ""; 	//Wifi的ssid
	public String  sWifiPwd = ""; 	//Wifi的密码
	/**
	 * These four int flags are separate plain fields, and nothing in this class ties them to
	 * sAuthType, sEncrypType, iChannel or iRSSI.
	 */
	public int bFieldEnable_AuthType;
	public int bFieldEnable_EncrypType;
	public int bFieldEnable_Channel;
	public int bFieldEnable_RSSI;
	public String sAuthType = "";//认证类型
	public String  sEncrypType = ""; 	//加密类型
	public int iChannel; 	//频道
	public int iRSSI; 	//信号强度
	public int bIfSetNetParam;
	public int bDhcpEnable; //是否开启dhcp
	public String  sIpaddr = "";
	public String  sNetmask = "";
	public String  sGateway = "";
	@Override
	public String toString() {
		return "TDevWifiInfor [sNetcardName=" + sNetcardName + ", sMac=" + sMac
				+ ", bEnable=" + bEnable + ", sWifiSSID=" + sWifiSSID
				+ ", sWifiPwd=" + sWifiPwd + ", bFieldEnable_AuthType="
				+ bFieldEnable_AuthType + ", bFieldEnable_EncrypType="
				+ bFieldEnable_EncrypType + ", bFieldEnable_Channel="
				+ bFieldEnable_Channel + ", bFieldEnable_RSSI="
				+ bFieldEnable_RSSI + ", sAuthType=" + sAuthType
				+ ", sEncrypType=" + sEncrypType + ", iChannel=" + iChannel
				+ ", iRSSI=" + iRSSI + ", bIfSetNetParam=" + bIfSetNetParam
				+ ", bDhcpEnable=" + bDhcpEnable + ", sIpaddr=" + sIpaddr
				+ ", sNetmask=" + sNetmask + ", sGateway=" + sGateway + "]";
	}
	
}
