/*
 * Video properties of an MP4: size, frame rate, frame count and duration, with no logic.
 */
package com.Player.Source;

import java.io.Serializable;

/**
 * What the parser reads of an MP4 file; totaltime is in milliseconds.
 */
public class TMp4FileInfo implements Serializable {
	public int width;
	public int height;
	public int fps;
	public int totalframenum;
	public int totaltime;
}
