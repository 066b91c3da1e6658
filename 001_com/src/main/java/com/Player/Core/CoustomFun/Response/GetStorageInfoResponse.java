package com.Player.Core.CoustomFun.Response;

import java.io.Serializable;

public class GetStorageInfoResponse implements Serializable {
	public int Result;
}
