/*
 * Wi-Fi settings of one device network card: SSID and password, auth and encryption type, channel,
 * signal strength and IP settings.
 */
package com.Player.Source;

import java.io.Serializable;

public class TDevWifiInfor implements Serializable{
	public String sNetcardName;
	public String sMac;
	public int bEnable;
	public String sWifiSSID;
	public String sWifiPwd;
	/**
	 * Each bFieldEnable_ flag matches by name one of sAuthType, sEncrypType, iChannel and iRSSI.
	 */
	public int bFieldEnable_AuthType;
	public int bFieldEnable_EncrypType;
	public int bFieldEnable_Channel;  
	public int bFieldEnable_RSSI;
	public String sAuthType;
	public String sEncrypType;
	public int iChannel;
	public int iRSSI;
	/**
	 * bIfSetNetParam is followed by the DHCP flag and address strings, the same set that
	 * TDevIpInfo holds.
	 */
	public int bIfSetNetParam;
	public int bDhcpEnable; 
	public String sIpaddr;
	public String sNetmask;	
	public String sGateway;
	
	
	 
	
	/**
	 * Every string starts empty and every int at 0, so toString prints no null unless a field is
	 * later set to null.
	 */
	public TDevWifiInfor() {
		super();
		this.sNetcardName = "";
		this.sMac = "";
		this.sWifiSSID = "";
		this.sWifiPwd = "";
		this.sAuthType = "";
		this.sEncrypType = "";
		this.sIpaddr = "";
		this.sNetmask= "";
		this.sGateway= "";
	}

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
