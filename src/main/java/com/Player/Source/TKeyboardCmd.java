/*
 * Pairs a channel number with a key code for that channel.
 */
package com.Player.Source;

import java.io.Serializable;

public class TKeyboardCmd implements Serializable {
	public int iChNo;
	public int iKeyCode;
}
