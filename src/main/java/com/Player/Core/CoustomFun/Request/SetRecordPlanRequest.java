/*
 * Value holds one channel's plan with its start and end times; fastjson nests it under Value and
 * skips it when it is null.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.DevRecordPlan;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class SetRecordPlanRequest implements Serializable {
	public int Operation;
	public int Request_Type;
	public DevRecordPlan Value;

	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
