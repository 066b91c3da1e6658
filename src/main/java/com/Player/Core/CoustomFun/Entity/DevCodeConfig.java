/*
 * Sent as SetCodeConfigRequest's Value and read from GetCodeConfigResponse. The public field names
 * are the JSON keys, so renaming a field changes the wire format.
 */
package com.Player.Core.CoustomFun.Entity;

import java.io.Serializable;

/**
 * A channel's encoding, named after TDevCodeInfo: the main and sub streams' codec, resolution,
 * bit rate and frame rate, as index codes.
 */
public class DevCodeConfig implements Serializable {
	public int Channel;
	public int mainVideoiCodecId; // 0--h264, 1--h265
	public int mainVideoiResolution;
	public int mainVideoiBitRate;
	public int mainVideoiFrameRate;
	/**
	 * Same index codes as the main stream's four fields, for the sub stream.
	 */
	public int subVideoiCodecId;
	public int subVideoiResolution;
	public int subVideoiBitRate;
	public int subVideoiFrameRate;
}
