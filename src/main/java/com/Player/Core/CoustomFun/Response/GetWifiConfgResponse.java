/*
 * Value starts as an empty DevWifi: bEnable 0 and its strings null.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.DevWifi;

import java.io.Serializable;

public class GetWifiConfgResponse implements Serializable {
	public int Result;
	public DevWifi Value = new DevWifi();
}
