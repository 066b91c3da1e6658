/*
 * One Wi-Fi access point a camera sees: the SSID, the security types as strings, and the radio
 * channel.
 */
package com.Player.Source;

import java.io.Serializable;

/** An access point the camera sees: the values CameraSetWIFIConfig takes in TDevWifiInfor to join it. */
public class TWifiApInfor implements Serializable {
	public String sWifiSSID;
	public String sAuthType;	//authentication type
	public String sEncrypType;	//encryption type
	public int iChannel;
}
