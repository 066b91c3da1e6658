/*
 * Also SetUpdateResponse's Value, so a returned ugid can be reused as is.
 */
package com.Player.Core.CoustomFun.Entity;

import java.io.Serializable;

/**
 * Names an upgrade: the Value of GetUpdateProcessRequest.
 */
public class DevSetUpdateResult implements Serializable {
	public int ugid;
}
