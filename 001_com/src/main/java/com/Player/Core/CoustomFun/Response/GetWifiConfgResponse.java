package com.Player.Core.CoustomFun.Response;

import java.io.Serializable;

public class GetWifiConfgResponse implements Serializable {
	public int Result;
}
