/*
 * The single swtich flag inside Value sets recording on or off; a null Value leaves only Operation
 * and Request_Type in the JSON.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.DevRemoteRecord;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class SetRemoteRecordRequest implements Serializable {
	public int Operation;
	public int Request_Type;
	public DevRemoteRecord Value;

	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
