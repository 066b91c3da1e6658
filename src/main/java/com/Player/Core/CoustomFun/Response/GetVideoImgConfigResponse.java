/*
 * Value begins as a DevVideoImg with every level at 0 until a reply sets it.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.DevVideoImg;

import java.io.Serializable;

public class GetVideoImgConfigResponse implements Serializable {
	public int Result;
	public DevVideoImg Value = new DevVideoImg();
}
