/*
 * The Value of GetSupportFuncListResponse; Operations stays null until a reply fills it.
 */
package com.Player.Core.CoustomFun.Entity;

import java.io.Serializable;

/**
 * The custom functions a device has: the DevOpCodeDef Operation codes it answers.
 */
public class DevSupportFuncList implements Serializable {
	public int[] Operations;
}
