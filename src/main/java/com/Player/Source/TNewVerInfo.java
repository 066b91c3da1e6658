/*
 * Holds the newer client version string that an update check reports.
 */
package com.Player.Source;

import java.io.Serializable;

public class TNewVerInfo implements Serializable {
	public String sNewVerNo = "";	//新的客户端版本号
}
