package com.Player.Core.CoustomFun.Response;

import java.io.Serializable;

public class SetUpdateResponse implements Serializable {
	public int Result;
}
