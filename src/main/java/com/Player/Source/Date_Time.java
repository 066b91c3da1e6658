/*
 * Plain calendar fields, one per unit, in narrow types: year and month as short, the rest as byte.
 */
package com.Player.Source;

import java.io.Serializable;

/**
 * A point in time handed to the native side (seek, record and alarm queries); laid out like the
 * start time of TVideoFile.
 */
public class Date_Time implements Serializable {
	public short year;
	public short month;
	public byte day;
	public byte hour;
	public byte minute;
	public byte second;
}
