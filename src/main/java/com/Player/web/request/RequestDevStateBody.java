/*
 * Lists the device ids to query and whether arm states should be included.
 */
package com.Player.web.request;

import java.io.Serializable;
import java.util.List;

public class RequestDevStateBody implements Serializable {
	public String custom_flag;
	public List<String> devs;
	public int need_arm_state;
}
