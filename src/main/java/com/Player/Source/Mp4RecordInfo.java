/*
 * Snapshot of a recording so far; endTime minus startTime gives its length in milliseconds.
 */
package com.Player.Source;

/**
 * What a recording wrote so far: its first and last frame times in milliseconds, frames and bytes.
 */
public class Mp4RecordInfo {
	public long startTime;
	public long endTime;
	public int framesTotal;
	public long size;
	public int iVideoFrameRate;
}
