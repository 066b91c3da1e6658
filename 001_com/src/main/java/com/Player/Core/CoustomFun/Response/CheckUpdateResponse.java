package com.Player.Core.CoustomFun.Response;

import java.io.Serializable;

public class CheckUpdateResponse implements Serializable {
	public int Result;
}
