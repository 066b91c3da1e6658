/*
 * A device group's id and its authorization password, as kept for the account.
 */
package com.Player.Source;

import java.io.Serializable;

/** A device group bound to the account, as DevGroupAddDevGroup got it. */
public class TGroupInfor implements Serializable {
	public String sDevGroupId;
	public String sAuthPwd;
}
