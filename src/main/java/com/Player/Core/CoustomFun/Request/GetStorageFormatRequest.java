/*
 * Value.Child holds the sub-command. Unlike the restart and recovery requests, Value starts null
 * and is left out of the JSON until it is assigned.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.DevChlidCommand;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * Asks the device to format its storage; setDeviceStorageFormat sends it as a SET.
 */
public class GetStorageFormatRequest implements Serializable {
	public int Operation;
	public int Request_Type;
	public DevChlidCommand Value;

	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
