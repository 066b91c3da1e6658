/*
 * Value exists from construction, so leaving Child unset sends 0 rather than dropping the Value
 * from the JSON.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.DevChlidCommand;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class SetDeviceRestartRequest implements Serializable {
	public int Operation;
	public int Request_Type;
	public DevChlidCommand Value = new DevChlidCommand();

	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
