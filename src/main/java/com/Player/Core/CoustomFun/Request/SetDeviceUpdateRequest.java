/*
 * Value takes the DevUpdateInfo to install, such as the one a CheckUpdateResponse returned; a null
 * Value is left out of the JSON.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.DevUpdateInfo;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class SetDeviceUpdateRequest implements Serializable {
	public int Operation;
	public int Request_Type;
	public DevUpdateInfo Value;

	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
