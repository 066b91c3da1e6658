package com.Player.Core.CoustomFun.Response;

import java.io.Serializable;

public class GetRecordPlanResponse implements Serializable {
	public int Result;
}
