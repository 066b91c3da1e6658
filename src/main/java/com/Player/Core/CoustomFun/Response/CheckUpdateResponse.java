/*
 * Value starts as an empty DevUpdateInfo, so it is not null when a reply carries none.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.DevUpdateInfo;

import java.io.Serializable;

public class CheckUpdateResponse implements Serializable {
	public int Result;
	public DevUpdateInfo Value = new DevUpdateInfo();
}
