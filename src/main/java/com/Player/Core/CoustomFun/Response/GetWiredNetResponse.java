/*
 * Value starts as an empty DevWiredNet: bDhcpEnable 0 and each address null.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.DevWiredNet;

import java.io.Serializable;

public class GetWiredNetResponse implements Serializable {
	public int Result;
	public DevWiredNet Value = new DevWiredNet();
}
