package com.Player.Core.CoustomFun.Response;

import java.io.Serializable;

public class GetDeviceInfoResponse implements Serializable {
	public int Result;
}
