/*
 * toJsonString writes Operation, Request_Type and Value.nsv under their field names; fastjson
 * leaves out a null Value.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.DevLastVersion;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class CheckUpdateRequest implements Serializable {
	public int Operation;
	public int Request_Type;
	public DevLastVersion Value;

	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
