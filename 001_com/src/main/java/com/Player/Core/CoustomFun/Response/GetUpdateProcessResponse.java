package com.Player.Core.CoustomFun.Response;

import java.io.Serializable;

public class GetUpdateProcessResponse implements Serializable {
	public int Result;
}
