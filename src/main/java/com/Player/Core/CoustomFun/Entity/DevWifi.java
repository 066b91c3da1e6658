/*
 * Read from GetWifiConfgResponse and sent in SetWifiConfigRequest; the auth and encryption types
 * pass through as plain strings.
 */
package com.Player.Core.CoustomFun.Entity;

import java.io.Serializable;

/**
 * The network the device's Wi-Fi joins, named after TDevWifiInfor.
 */
public class DevWifi implements Serializable {
	public int bEnable; // 1: on, 0: off
	public String sWifiSSID;
	public String sWifiPwd;
	public String sAuthType;
	public String sEncrypType;
}
