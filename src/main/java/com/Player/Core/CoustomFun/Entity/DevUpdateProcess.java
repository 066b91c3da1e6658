/*
 * Progress is a percent, so 100 means the upgrade is complete; ugid names the upgrade reported on.
 */
package com.Player.Core.CoustomFun.Entity;

import java.io.Serializable;

/**
 * How far an upgrade has come: the Value of GetUpdateProcessResponse.
 */
public class DevUpdateProcess implements Serializable {
	public int ugid;
	public int Progress; // percent
}
