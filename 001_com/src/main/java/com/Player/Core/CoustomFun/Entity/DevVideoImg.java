package com.Player.Core.CoustomFun.Entity;

import java.io.Serializable;

public class DevVideoImg implements Serializable {
	public int Channel;
}
