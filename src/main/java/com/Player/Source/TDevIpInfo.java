/*
 * Network settings of one device network card: name, MAC, DHCP flag, and address, netmask and
 * gateway strings.
 */
package com.Player.Source;

import java.io.Serializable;

public class TDevIpInfo implements Serializable {
	public String sNetcardName;
	public String sMac;
	public int bDhcpEnable;
	public String sIpaddr;
	public String sNetmask;
	public String sGateway;
	
	
	/**
	 * Strings start empty, and bDhcpEnable keeps the int default of 0.
	 */
	public TDevIpInfo() {
		super();
		this.sNetcardName = "";
		this.sMac = "";
		this.sIpaddr = "";
		this.sNetmask= "";
		this.sGateway= "";
	}
	 
	@Override
	public String toString() {
		return "TDevIpInfo [sNetcardName=" + sNetcardName + ", sMac=" + sMac
				+ ", bDhcpEnable=" + bDhcpEnable + ", sIpaddr=" + sIpaddr
				+ ", sNetmask=" + sNetmask + ", sGateway=" + sGateway + "]";
	}
	
	

}
