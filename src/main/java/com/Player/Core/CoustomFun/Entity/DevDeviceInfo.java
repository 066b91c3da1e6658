/*
 * Read from GetDeviceInfoResponse's Value. Each field name is its JSON key, so renaming one breaks
 * the mapping.
 */
package com.Player.Core.CoustomFun.Entity;

import java.io.Serializable;

/**
 * What the device tells of itself: the Value of GetDeviceInfoResponse.
 */
public class DevDeviceInfo implements Serializable {
	public String DeviceId;
	public String Name;
	public int Version; // firmware version number
	public int Channels;
	public String[] ChannelNames;
	public String Mac;
	public int Recording; // the remote record switch: 1 on, 0 off
}
