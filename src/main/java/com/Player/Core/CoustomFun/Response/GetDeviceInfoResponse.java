/*
 * Value starts empty: its strings are null and its ints 0 until a reply fills them.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.DevDeviceInfo;

import java.io.Serializable;

public class GetDeviceInfoResponse implements Serializable {
	public int Result;
	public DevDeviceInfo Value = new DevDeviceInfo();
}
