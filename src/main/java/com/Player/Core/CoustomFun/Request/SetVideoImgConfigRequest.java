/*
 * Value carries the channel and the four picture levels; fastjson writes each int, zeroes
 * included, and omits a null Value.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.DevVideoImg;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class SetVideoImgConfigRequest implements Serializable {
	public int Operation;
	public int Request_Type;
	public DevVideoImg Value;

	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
