/*
 * Value's strings go into the JSON as given, and fastjson leaves out any that are null.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.DevWifi;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class SetWifiConfigRequest implements Serializable {
	public int Operation;
	public int Request_Type;
	public DevWifi Value;

	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
