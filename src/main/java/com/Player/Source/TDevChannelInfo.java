/*
 * Number and display name of one device channel.
 */
package com.Player.Source;

import java.io.Serializable;

public class TDevChannelInfo implements Serializable {
	public int iChNo;
	public String sChName;
}
