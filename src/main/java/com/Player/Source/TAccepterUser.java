/*
 * Serializable record of one grant; splitting sPopIdTable on commas gives the individual
 * permission ids.
 */
package com.Player.Source;

import java.io.Serializable;

/** A user a device was shared with by EMPDevEmpower. */
public class TAccepterUser implements Serializable {
	public String sAccepterUserId;	//the id CancelDevEmpower takes
	public String sPopIdTable;	//the permissions given, comma separated
}
