/*
 * Value carries the ugid of the upgrade asked about; fastjson nests it under the Value key, or
 * omits it when it is null.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.DevSetUpdateResult;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class GetUpdateProcessRequest implements Serializable {
	public int Operation;
	public int Request_Type;
	public DevSetUpdateResult Value;

	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
