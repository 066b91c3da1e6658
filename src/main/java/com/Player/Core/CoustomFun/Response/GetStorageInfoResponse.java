/*
 * Value exists from construction, but its card array is null until a reply fills it.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.DevStorageInfo;

import java.io.Serializable;

public class GetStorageInfoResponse implements Serializable {
	public int Result;
	public DevStorageInfo Value = new DevStorageInfo();
}
