/*
 * One row of a device state reply, keyed by dev_id, with the online and arm states as ints.
 */
package com.Player.web.response;

import java.io.Serializable;

/**
 * One device of a state query: dev_state 1 online, 0 offline; arm_state as the alarm settings
 * hold it, when the query asked for it.
 */
public class DevStateInfo implements Serializable {
	public String dev_id;
	public int dev_state;
	public int arm_state;
}
