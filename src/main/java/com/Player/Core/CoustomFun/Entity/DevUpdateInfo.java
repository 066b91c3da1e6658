/*
 * Field names are the JSON keys. CheckUpdateResponse holds one of these and SetDeviceUpdateRequest
 * carries one, so a checked result can be sent back unchanged.
 */
package com.Player.Core.CoustomFun.Entity;

import java.io.Serializable;

/**
 * A firmware update: what checkDeviceUpdate answers and setDeviceUpdate sends to install it.
 */
public class DevUpdateInfo implements Serializable {
	public String nsv; // the version checked
	public int Update; // 1: nsv is newer than the device's firmware, 0: it is not
}
