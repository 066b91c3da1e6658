/*
 * Value of storage, restart and recovery requests, carrying the sub-command.
 */
package com.Player.Core.CoustomFun.Entity;

import java.io.Serializable;

public class DevChlidCommand implements Serializable {
	public int Child; // a DevOpCodeDef sub-command
}
