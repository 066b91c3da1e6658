/*
 * Value carries the whole DevCodeConfig, and every int is written even when it is 0; fastjson
 * omits a null Value.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.DevCodeConfig;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class SetCodeConfigRequest implements Serializable {
	public int Operation;
	public int Request_Type;
	public DevCodeConfig Value;

	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
