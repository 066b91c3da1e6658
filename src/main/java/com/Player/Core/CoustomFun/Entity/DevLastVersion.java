/*
 * Wrapped as CheckUpdateRequest's Value; the field name nsv is its JSON key.
 */
package com.Player.Core.CoustomFun.Entity;

import java.io.Serializable;

public class DevLastVersion implements Serializable {
	public String nsv; // the version the device compares against
}
