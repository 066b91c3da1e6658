/*
 * Serialised by fastjson with the field names as keys, so Channel 0 appears as
 * "Value":{"Channel":0}; a null Value is omitted.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.DevChlidChannel;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class GetCodeConfigRequest implements Serializable {
	public int Operation;
	public int Request_Type;
	public DevChlidChannel Value;

	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
