/*
 * Value is never null after construction; its Operations array is null until the reply supplies
 * one.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.DevSupportFuncList;

import java.io.Serializable;

public class GetSupportFuncListResponse implements Serializable {
	public int Result;
	public DevSupportFuncList Value = new DevSupportFuncList();
}
