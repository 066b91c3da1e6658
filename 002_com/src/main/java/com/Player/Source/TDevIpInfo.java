/*
 * Holds one wired network adapter's name, MAC, DHCP switch and IP settings as public fields;
 * strings start empty rather than null, and toString prints every field in declaration order.
 */
package com.Player.Source;

public final class TDevIpInfo {
	public String sNetcardName = ""; 	//网卡名称，如eth0
	public String sMac = ""; 	//网卡的MAC地址
	public int bDhcpEnable;   //是否开启DHCP，1:开启，0:关闭
	public String  sIpaddr = ""; 	//IP地址
	public String  sNetmask = ""; 	//子网掩码
	public String  sGateway = "";
	@Override
	public String toString() {
		return "TDevIpInfo [sNetcardName=" + sNetcardName + ", sMac=" + sMac
				+ ", bDhcpEnable=" + bDhcpEnable + ", sIpaddr=" + sIpaddr
				+ ", sNetmask=" + sNetmask + ", sGateway=" + sGateway + "]";
	}
	
	
}
