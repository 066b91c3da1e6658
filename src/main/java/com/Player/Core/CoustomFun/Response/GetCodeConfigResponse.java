/*
 * Value is pre-created, so a reply without one still reads as zero fields.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.DevCodeConfig;

import java.io.Serializable;

public class GetCodeConfigResponse implements Serializable {
	public int Result;
	public DevCodeConfig Value = new DevCodeConfig();
}
