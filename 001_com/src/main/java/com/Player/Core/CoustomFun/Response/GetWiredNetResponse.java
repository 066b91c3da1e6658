package com.Player.Core.CoustomFun.Response;

import java.io.Serializable;

public class GetWiredNetResponse implements Serializable {
	public int Result;
}
