package com.Player.Core.CoustomFun.Response;

import java.io.Serializable;

public class GetCodeConfigResponse implements Serializable {
	public int Result;
}
