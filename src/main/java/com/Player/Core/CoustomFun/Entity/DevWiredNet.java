/*
 * Read from GetWiredNetResponse and sent in SetWiredNetRequest; the addresses are strings carried
 * as given.
 */
package com.Player.Core.CoustomFun.Entity;

import java.io.Serializable;

/**
 * The device's wired network, named after TDevIpInfo.
 */
public class DevWiredNet implements Serializable {
	public int bDhcpEnable; // 1: on, 0: off
	public String sIpaddr;
	public String sNetmask;
	public String sGateway;
}
