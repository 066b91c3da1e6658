/*
 * Value of the channel-scoped GET requests: the channel asked about.
 */
package com.Player.Core.CoustomFun.Entity;

import java.io.Serializable;

public class DevChlidChannel implements Serializable {
	public int Channel;
}
