/*
 * Value starts empty, so Progress and ugid read 0 until a reply fills them.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.DevUpdateProcess;

import java.io.Serializable;

public class GetUpdateProcessResponse implements Serializable {
	public int Result;
	public DevUpdateProcess Value = new DevUpdateProcess();
}
