package com.Player.Core.CoustomFun.Response;

import java.io.Serializable;

public class GetSupportFuncListResponse implements Serializable {
	public int Result;
}
