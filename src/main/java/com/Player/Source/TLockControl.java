/*
 * Identifies a lock by number, together with the password that controls it.
 */
package com.Player.Source;

import java.io.Serializable;

public class TLockControl implements Serializable {
	public int iLockNo;
	public String sPassword;
}
