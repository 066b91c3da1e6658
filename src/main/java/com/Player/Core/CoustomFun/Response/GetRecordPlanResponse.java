/*
 * Value is an empty plan until a reply fills it, so reading it early gives zeros.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.DevRecordPlan;

import java.io.Serializable;

public class GetRecordPlanResponse implements Serializable {
	public int Result;
	public DevRecordPlan Value = new DevRecordPlan();
}
