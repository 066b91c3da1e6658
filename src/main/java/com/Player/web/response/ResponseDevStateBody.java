/*
 * Body of a device state reply: one entry per device.
 */
package com.Player.web.response;

import java.io.Serializable;
import java.util.List;

public class ResponseDevStateBody implements Serializable {
	public List<DevStateInfo> devs;
}
