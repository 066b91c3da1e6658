/*
 * Value carries the DHCP switch and the address strings; fastjson always writes the int and skips
 * null strings and a null Value.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.DevWiredNet;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class SetWiredNetRequest implements Serializable {
	public int Operation;
	public int Request_Type;
	public DevWiredNet Value;

	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
