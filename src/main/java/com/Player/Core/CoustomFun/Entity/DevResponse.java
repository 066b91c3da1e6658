/*
 * A plain pair; responseJson stays a raw string that nothing here parses.
 */
package com.Player.Core.CoustomFun.Entity;

/**
 * What a custom-function call on a device returns: the call's code and the device's JSON reply.
 */
public class DevResponse {
	public int ret;
	public String responseJson;
}
