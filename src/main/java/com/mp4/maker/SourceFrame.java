package com.mp4.maker;

/**
 * One frame on its way to MP4Thread's temp file.
 */
public class SourceFrame {
	/** 0: key frame, 1: P frame */
	public int type;
	/** the frame with its start codes replaced by the NAL lengths */
	public byte[] iData;
}
