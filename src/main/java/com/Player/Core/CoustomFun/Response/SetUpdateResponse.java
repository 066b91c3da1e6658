/*
 * Value is the same type GetUpdateProcessRequest sends, so the ugid returned can be passed
 * straight on.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.DevSetUpdateResult;

import java.io.Serializable;

public class SetUpdateResponse implements Serializable {
	public int Result;
	public DevSetUpdateResult Value = new DevSetUpdateResult();
}
