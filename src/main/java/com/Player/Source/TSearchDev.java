/*
 * Everything a LAN search reports about one device: identity, network setup and adapter. The
 * fields are kept together so the same record can be handed back to the modify calls.
 */
package com.Player.Source;

import java.io.Serializable;

/** A device the LAN search found: the values ModifyDevIpaddr, EnableDevDhcp, ModifyDevName and ModifyDevPwd take. */
public class TSearchDev implements Serializable {
	public int dwVendorId;
	public String sDevId;
	public String sDevName;
	public String sIpaddr;
	public int iDevPort;
	public String sNetmask;
	public String sGateway;
	public int bDhcpEnable;	//1: the address comes from DHCP
	public String sAdapterName;	//the network adapter's name and MAC
	public String sAdapterMac;
}
