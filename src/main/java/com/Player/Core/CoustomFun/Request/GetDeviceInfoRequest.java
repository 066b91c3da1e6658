/*
 * Carries no Value, so its JSON holds only Operation and Request_Type, both 0 until set.
 */
package com.Player.Core.CoustomFun.Request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class GetDeviceInfoRequest implements Serializable {
	public int Operation;
	public int Request_Type;

	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
